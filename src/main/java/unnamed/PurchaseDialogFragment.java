/*
 * Shows a dialog about a purchase passed in through the fragment arguments, offering to contact
 * the developer or to cancel. newInstance stores the purchase in the arguments bundle, and
 * onCreate reads it back into a field and retains the fragment across configuration changes.
 * Whenever the dialog is dismissed, onDismiss asks the OPFIab simple helper to consume that
 * purchase for the current activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.socialnetworkvpn.R;

import org.onepf.opfiab.OPFIab;
import org.onepf.opfiab.model.billing.Purchase;

import com.core.androidclient.util.ConfigFlags;
import com.core.androidclient.util.LogRouter;

public class PurchaseDialogFragment extends BaseDialogFragment {

    public static final String TAG = PurchaseDialogFragment.class.getSimpleName();
    public static final String PURCHASE_KEY = TAG + ".PURCHASE";
    private Purchase purchase;

    /**
     * Use this factory instead of the constructor, so the purchase travels in the arguments bundle
     * that the system restores with the fragment.
     */
    public static PurchaseDialogFragment newInstance(Purchase purchase) {
        PurchaseDialogFragment fragment = new PurchaseDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PURCHASE_KEY, purchase);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (ConfigFlags.enabled)
            LogRouter.logInfo(PurchaseDialogFragment.class, "onCancelDialog");
        // A cancelled dialog is dismissed too, and onDismiss consumes the purchase once.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the purchase field across configuration changes.
        setRetainInstance(true);
        if (getArguments().containsKey(PURCHASE_KEY))
            purchase = (Purchase) getArguments().getSerializable(PURCHASE_KEY);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ConfigFlags.enabled)
            LogRouter.logInfo(PurchaseDialogFragment.class, "onDismiss");
        // Runs on every dismissal, whichever button was pressed.
        OPFIab.getSimpleHelper().consume(getActivity(), purchase);
    }

    @Override
    public androidx.appcompat.app.AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = super.createDialogBuilder(savedInstanceState);
            // The hosting activity must implement DialogCallback, or this cast fails when the
            // button is clicked.
            builder.setPositiveButton(R.string.contact_developer_label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((DialogCallback) getActivity()).onContactDeveloper();
                }
            });
        // With a null listener, Cancel only dismisses the dialog, and that dismissal still reaches
        // onDismiss.
        builder.setNegativeButton(de.blinkt.openvpn.R.string.cancel, null);
        return builder;
    }
}
