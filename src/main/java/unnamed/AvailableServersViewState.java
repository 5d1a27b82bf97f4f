/*
 * Records each showProducts call as a Moxy view command and forwards it to the attached
 * ProductsView instances. When no view is attached, the method returns early, so a view that
 * attaches later still receives the list. afterApply runs only after every attached view has been
 * updated.
 */
package unnamed;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class AvailableServersViewState extends MvpViewState<ProductsView> implements ProductsView {

    @Override
    public void showProducts(List<ServerItem> servers) {
        SetAvailableServersCommand command = new SetAvailableServersCommand(servers);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProductsView v : views) {
            v.showProducts(servers);
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this kind queued, so a reattached
     * view gets just the last server list.
     */
    public class SetAvailableServersCommand extends ViewCommand<ProductsView> {
        public final List<ServerItem> servers;

        SetAvailableServersCommand(List<ServerItem> servers) {
            super("setAvailableServers", AddToEndSingleStrategy.class);
            this.servers = servers;
        }

        @Override
        public void apply(ProductsView viewState) {
            viewState.showProducts(this.servers);
        }
    }
}
