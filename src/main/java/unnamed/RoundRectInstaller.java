/*
 * Installs a rounded-rectangle drawer in ShapeDrawing's static hook. The drawer calls the canvas's
 * own drawRoundRect with the same radius on both axes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class RoundRectInstaller extends RoundRectDelegate {

    @Override
    public void initialize() {
        // Replaces any drawer already set; every later draw through the hook uses this one.
        ShapeDrawing.roundRectDrawer = new ShapeDrawing.RoundRectDrawer() {
            @Override
            public void draw(Canvas canvas, RectF rect, float r, Paint paint) {
                canvas.drawRoundRect(rect, r, r, paint);
            }
        };
    }
}
