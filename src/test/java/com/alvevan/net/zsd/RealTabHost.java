package com.alvevan.net.zsd;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default TabHost and TabSpec shadows add tab indicators to the TabHost itself; this one
 * replaces them and implements nothing, so the framework's own TabHost code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * An empty shadow, so the framework's own TabSpec code runs as well.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
