// Working replacement for the Wunderlist SlidingLayer library: a layer that starts closed, moved
// down so that only a strip at its top shows; a tap on it while closed opens it (the library opens
// on a swipe).
package com.wunderlist.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {
    private boolean opened;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smoothAnim) {
        opened = true;
        moveTo(0, smoothAnim);
    }

    public void closeLayer(boolean smoothAnim) {
        opened = false;
        moveTo(closedOffset(), smoothAnim);
    }

    private float closedOffset() {
        return Math.max(0, getHeight() - 48 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(float y, boolean smoothAnim) {
        animate().cancel();
        if (smoothAnim) {
            animate().translationY(y);
        } else {
            setTranslationY(y);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!opened) {
            moveTo(closedOffset(), false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !opened;
    }

    // Touches on the layer never reach the views behind it.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!opened && ev.getAction() == MotionEvent.ACTION_UP) {
            openLayer(true);
        }
        return true;
    }
}
