/*
 * ViewPager whose single-argument setCurrentItem jumps straight to the page without the smooth
 * scroll, by passing false to the two-argument form.
 */
package com.alvevan.net.zsd.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MainViewPager extends ViewPager {

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换页面时不使用平滑滚动
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
