/*
 * Moxy view state that queues each updateChoose call as a command and passes it on to the attached
 * views. AddToEndSingleStrategy keeps only the latest updateChoose in the queue, so views that
 * attach later get only the last choice.
 */
package unnamed;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class ChooseViewState extends MvpViewState<ChooserServerView> implements ChooserServerView {

    @Override
    public void updateChoose(String choice) {
        UpdateChooseCommand updateChooseCommand = new UpdateChooseCommand(choice);
        viewCommands.beforeApply(updateChooseCommand);

        // With no view attached, the command stays queued and afterApply is skipped.
        if (hasNotView()) {
            return;
        }

        for (ChooserServerView view : views) {
            view.updateChoose(choice);
        }

        viewCommands.afterApply(updateChooseCommand);
    }

    public class UpdateChooseCommand extends ViewCommand<ChooserServerView> {
        public final String choice;

        UpdateChooseCommand(String choice) {
            super("updateChoose", AddToEndSingleStrategy.class);
            this.choice = choice;
        }

        @Override
        public void apply(ChooserServerView mvpView) {
            mvpView.updateChoose(choice);
        }
    }
}
