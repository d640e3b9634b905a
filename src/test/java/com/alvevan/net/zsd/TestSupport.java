package com.alvevan.net.zsd;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettingsStore;

/**
 * Robolectric gives every test a new Application, but AppSettingsStore and the default EventBus
 * are process-wide singletons: drop them so each test reads the new application's preferences
 * and no activity of an earlier test still answers events.
 */
public final class TestSupport {
    private TestSupport() {}

    public static void resetSettings() {
        try {
            Field f = AppSettingsStore.class.getDeclaredField("instance");
            f.setAccessible(true);
            // The next getInstance then builds a new store on the new application's preferences.
            f.set(null, null);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Without this, subscribers from an earlier test's activities could still receive
            // events.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row shown at position in the activity's recyclerview, once posted work has run. */
    public static View row(Activity activity, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        // Throws NullPointerException if no row is laid out at that position.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
