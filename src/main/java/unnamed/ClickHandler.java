/*
 * Abstract click listener that passes only clicks at least 800 ms after the last accepted one to
 * onSingleClick. Faster clicks go to onRepeatedClick.
 */
package unnamed;

import android.view.View;

/**
 * 防重复点击：间隔内的再次点击交给 onRepeatedClick，其余交给 onSingleClick
 */
public abstract class ClickHandler implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 800;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The first click always passes because lastClickTime starts at 0. Rejected clicks don't
        // move the timestamp, so the window counts from the last accepted click. For example, with
        // a click accepted at 1000, one at 1500 is repeated (500 < 800) and one at 1900 is single.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            onRepeatedClick();
        } else {
            lastClickTime = now;
            onSingleClick();
        }
    }

    public abstract void onSingleClick();

    public abstract void onRepeatedClick();
}
