/*
 * Members-injection methods of the location chooser's child graph. Each call fills the fields of
 * the activity or of one of two presenters, and this must happen before they use those fields.
 */
package unnamed;

import com.calrator.androidclient.locations.activities.ChooserLocationActivity;
import com.calrator.androidclient.locations.mvp.presenters.ChooserOptimalServerPresenter;
import com.calrator.androidclient.locations.mvp.presenters.PrepareServersPresenter;

/** Child graph of the location chooser. */
public interface ChooserSubcomponent {
    ChooserLocationActivity inject(ChooserLocationActivity chooserActivity);

    void inject(ChooserOptimalServerPresenter chooserOptimalServerPresenter);

    void inject(PrepareServersPresenter prepareServersPresenter);
}
