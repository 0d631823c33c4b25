/*
 * A touch-tracing view whose trace lives in a static list shared by all instances and screens. The
 * constructor empties the list, every touch event appends one point, and each draw paints the
 * picture and rebuilds the whole line from the list. shouldUseSrcIn then compares the trace's two
 * ends to choose inside or outside.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-crop trace view. It shows the picture at its own size from the top-left, so touch
 * points are picture pixels, and records the finger's trace in the static points list, which
 * EMPE_FreeCropActivity reads. Each new CropView starts a new trace.
 */
public class CropView extends View {
    public static List<Point> points = new ArrayList<>();
    // A trace whose last point lies within this many pixels of its first counts as closed.
    private static final int CLOSE_DISTANCE = 40;

    public final Bitmap bitmap;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        points.clear();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * True when the finger was lifted near where it started, so the inside of the trace is kept;
     * false for an open trace, so the outside is kept.
     */
    public static boolean shouldUseSrcIn() {
        // points.get(0) throws on an empty list, so a caller must check for at least one point
        // first. Example: first (60,60) and last (65,65) give hypot(5,5) ≈ 7.1, which is under 40,
        // so the trace counts as closed.
        Point first = points.get(0);
        Point last = points.get(points.size() - 1);
        return Math.hypot(last.x - first.x, last.y - first.y) < CLOSE_DISTANCE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs, so the view is always exactly the bitmap's size; this keeps
        // touch coordinates equal to bitmap pixels.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up events all add a point, and a new down resets nothing, so a second
        // stroke joins the first with a straight segment.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The path is never closed, so the drawn trace shows the gap between its last and first
        // points.
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
