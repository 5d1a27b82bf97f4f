/*
 * Moxy view state for ChooserOptimalServerView: each call builds a command, lets viewCommands
 * queue it by its strategy, forwards it to every attached view and then reports it applied. The
 * checkbox command keeps only its newest value for replay. Starting the servers service is held
 * until one view runs it, and is then dropped.
 */
package unnamed;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ChooserOptimalServerViewState extends MvpViewState<ChooserOptimalServerView> implements ChooserOptimalServerView {

    @Override
    public void setOptimalChecked(boolean isChecked) {
        SetOptimalCheckedCommand command = new SetOptimalCheckedCommand(isChecked);
        // Queued before the view check, so a view attached later gets the latest value.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChooserOptimalServerView view : views) {
            view.setOptimalChecked(isChecked);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startServersService() {
        StartServersServiceCommand command = new StartServersServiceCommand();
        // OneExecutionStateStrategy leaves the command queued while no view is attached, so the
        // service still starts once a view attaches. It is not repeated for views that attach
        // afterwards.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChooserOptimalServerView view : views) {
            view.startServersService();
        }

        // afterApply removes the one-shot command from the queue. The early return skips it, so
        // the command stays pending.
        viewCommands.afterApply(command);
    }

    public class SetOptimalCheckedCommand extends ViewCommand<ChooserOptimalServerView> {
        public final boolean isChecked;

        SetOptimalCheckedCommand(boolean isChecked) {
            // Commands with this tag replace each other, so setOptimalChecked(true) followed by
            // setOptimalChecked(false) leaves only false for a later view.
            super("setOptimalChecked", AddToEndSingleStrategy.class);
            this.isChecked = isChecked;
        }

        @Override
        public void apply(ChooserOptimalServerView mvpView) {
            mvpView.setOptimalChecked(isChecked);
        }
    }

    public class StartServersServiceCommand extends ViewCommand<ChooserOptimalServerView> {
        StartServersServiceCommand() {
            super("startServersService", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChooserOptimalServerView mvpView) {
            mvpView.startServersService();
        }
    }
}
