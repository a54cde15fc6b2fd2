// Stand-in for the Baidu map SDK's MapView: a plain view holding a BaiduMap model. It draws no
// tiles; a drag moves the map centre, a tap clicks the map point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No zoom buttons are drawn here. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here because nothing is drawn, whereas the real MapView needs these lifecycle calls to
     * run its rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger drags and taps are handled; the real view's pinch and double-tap zoom do
        // nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(x - lastX, y - lastY) >= touchSlop) {
                    map.drag(lastX - x, lastY - y, !dragging);
                    dragging = true;
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnd();
                } else {
                    map.tap(x - getWidth() / 2f, y - getHeight() / 2f);
                }
                break;
        }
        return true;
    }
}
