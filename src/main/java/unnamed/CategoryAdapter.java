/*
 * Shows a list of category strings in a spinner with the given item layout, and hides the last
 * string by reporting a shorter count.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter of the feedback categories. The last item is the "please select" hint: the
 * closed spinner can show it, but the drop-down list leaves it out.
 */
public class CategoryAdapter extends ArrayAdapter<String> {

    public CategoryAdapter(Context context, ArrayList<String> categories, int layout) {
        super(context, layout, categories);
    }

    /**
     * One less than the items, so the hint is not offered in the drop-down; its position is the
     * count, which FeedbackFragment selects at start.
     */
    @Override
    public int getCount() {
        // With five strings this returns 4, so the drop-down offers positions 0 to 3 and leaves
        // the fifth out, while getItem still reads the full list. An empty list gives -1, so the
        // list must hold at least the hint.
        return super.getCount() - 1;
    }
}
