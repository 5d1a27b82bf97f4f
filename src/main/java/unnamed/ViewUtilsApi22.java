/*
 * Sets a view's four bounds through the hidden View.setLeftTopRightBottom method, found by
 * reflection. The Method is looked up on the first call and cached in static fields shared by all
 * instances. If the lookup fails, later calls do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// setLeftTopRightBottom is @hide and needs to be accessed via reflection.
class ViewUtilsApi22 extends ViewUtilsBase {
    private static Method setLeftTopRightBottomMethod;
    private static boolean methodLookupDone;

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        lookupMethod();
        if (setLeftTopRightBottomMethod != null) {
            try {
                setLeftTopRightBottomMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // don't log. Ignore.
            } catch (InvocationTargetException e) {
                // An exception thrown inside View's method is rethrown unchecked with its cause,
                // unlike access errors, which are dropped.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * Looks up the hidden View.setLeftTopRightBottom method once
     */
    @SuppressLint("PrivateApi")
    private void lookupMethod() {
        if (!methodLookupDone) {
            try {
                setLeftTopRightBottomMethod = View.class.getDeclaredMethod("setLeftTopRightBottom",
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setLeftTopRightBottomMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Failed to retrieve the setLeftTopRightBottom method
                Log.i("ViewUtilsApi22", "Failed to retrieve setLeftTopRightBottom method", e);
            }
            // Set even when the lookup failed, so a missing method costs only one reflective
            // search and is never retried.
            methodLookupDone = true;
        }
    }

}
