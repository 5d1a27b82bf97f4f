/*
 * Listener callback reporting a view's layout with its initial bounds, change type and affected
 * area.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutCallback extends ViewListener {

  void onViewLayout(View updatedLayoutViews, int initialLeft, int initialRight,
      int initialWidth, int initialHeight, int changeType, int[] affectedArea);
}
