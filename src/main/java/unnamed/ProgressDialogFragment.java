/*
 * Shows a progress dialog with a message and an optional title, supplied through chained setters
 * before the fragment is displayed. onCreate marks the instance as retained. onCreateView keeps
 * the dialog open on outside touches and sizes its window to 80% of the visible display width.
 * onDestroyView clears the dialog's dismiss message while retained, so tearing down the view does
 * not deliver that message.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.socialnetworkvpn.R;

/**
 * Title and message come from chained setters and are not saved to the Bundle, so they
 * survive recreation only through the retained instance.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

  public static final String TAG = ProgressDialogFragment.class.getSimpleName();

  private String title;
  private String message;
  private Context context;

  /**
   * Uses the host activity, not the context from setContext, which a restored fragment lacks.
   */
  private AlertDialog.Builder createDialogBuilder() {
    final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    final View progressView =
        View.inflate(getActivity(), R.layout.progress_dialog_material, null);
    ((TextView) progressView.findViewById(R.id.tv_progress_dialog_message)).setText(
        message);
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

    dialogBuilder.setView(progressView);
    // A null or empty title leaves the dialog without a title.
    if (!TextUtils.isEmpty(title)) {
      dialogBuilder.setTitle(title);
    }
    return dialogBuilder;
  }

  public ProgressDialogFragment setMessage(String message) {
    this.message = message;
    return this;
  }

  public ProgressDialogFragment setTitle(String title) {
    this.title = title;
    return this;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A new AlertDialog is built each time the framework asks, including after a retained fragment
    // is reattached.
    return createDialogBuilder().create();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // getDialog is null when the fragment is not shown as a dialog, and then the window setup is
    // skipped.
    if (getDialog() != null) {
      getDialog().setCanceledOnTouchOutside(false);
      Rect dimensions = new Rect();
      Window dialogWindow = getDialog().getWindow();
      dialogWindow.getDecorView().getWindowVisibleDisplayFrame(dimensions);
      // For example, a visible frame 1080 pixels wide gives an 864-pixel-wide dialog. The height
      // wraps its content.
      dialogWindow.setLayout((int) (dimensions.width() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    Dialog dialog = getDialog();
    // Cleared only for retained instances, because their dialog is torn down while the fragment
    // itself lives on.
    if ((dialog != null) && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
  }

  public ProgressDialogFragment setContext(Context context) {
    this.context = context;
    return this;
  }
}
