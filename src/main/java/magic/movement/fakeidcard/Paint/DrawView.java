/*
 * Collects touch strokes into one Path and redraws it with an anti-aliased, round-capped stroke
 * Paint after each change. A down event starts a new sub-path, and move and up events extend it
 * with straight segments, so every stroke stays in the same Path until clearPoints resets it. The
 * static touch and draw flags turn true once a segment is added. The constructor resets touch but
 * not draw.
 */
package magic.movement.fakeidcard.Paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: draws the user's strokes on a transparent background.
 */
public class DrawView extends View {

    public static boolean touch, draw;
    /**
     * changeColour indexes this table directly, so its argument must be 0 to 7; for example, 2
     * selects blue.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.GRAY, Color.BLACK};

    private Paint paint = new Paint();
    private Path path = new Path();

    public DrawView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        touch = false;
    }

    public void changeColour(int colour) {
        paint.setColor(COLOURS[colour]);
    }

    public void changeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void clearPoints() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for a down event keeps the rest of that gesture coming to this view. Any
        // other action, such as cancel, returns false and adds nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                touch = true;
                draw = true;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
