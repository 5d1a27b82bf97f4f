/*
 * Defines a handler that applies a ViewState to a fragment's view and returns a boolean. It also
 * declares seven empty final subclasses of the abstract ViewState, whose restoreState does nothing
 * by default.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewStateHandler {
    boolean handle(View fragmentView, ViewState viewState);

    final class PendingState extends ViewState {}

    final class ClosedState extends ViewState {}

    final class ReadyState extends ViewState {}

    final class ErrorState extends ViewState {}

    final class EmptyState extends ViewState {}

    final class LoadingState extends ViewState {}

    final class IdleState extends ViewState {}

    abstract class ViewState {

        static {
            new Bundle();
        }

        public void restoreState(Bundle savedState) {}
    }
}
