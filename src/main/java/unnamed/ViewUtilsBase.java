/*
 * Writes left, top, right and bottom in that order through the public View setters, without
 * requesting layout.
 */
package unnamed;

import android.view.View;

/** Sets a view's frame; ViewUtilsApi22 does it through the hidden platform method. */
class ViewUtilsBase {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
