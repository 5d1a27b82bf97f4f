/*
 * One method with no arguments: the host learns only that the button was pressed.
 */
package unnamed;

/**
 * Implemented by the activity that hosts PurchaseDialogFragment: the dialog's "contact developer"
 * button calls it.
 */
public interface DialogCallback {
    void onContactDeveloper();
}
