package unnamed;

import com.calrator.androidclient.BaseVpnApplication;

import moxy.MvpAppCompatDialogFragment;

public abstract class BaseDialogFragment2 extends MvpAppCompatDialogFragment {

    private final DialogHelper dialogHelper = new DialogHelper();

    protected final void notifyActivity() {
        // Does nothing while the fragment has no activity.
        if (getActivity() != null) {
            dialogHelper.attach(getActivity());
        }
    }

    /**
     * getContext() is null when the fragment is detached, so call this only while attached.
     */
    protected BaseVpnApplication getApp(){
        return (BaseVpnApplication) getContext().getApplicationContext();
    }

}
