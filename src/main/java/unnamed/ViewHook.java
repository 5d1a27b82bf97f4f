/*
 * Contract for attaching a view into a parent group, checking whether it is ready, and releasing
 * it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewHook {

	void attachView(View view, ViewGroup attachTo);

	boolean isReady();

	void release();
}
