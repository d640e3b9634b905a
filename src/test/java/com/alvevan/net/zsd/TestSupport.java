package com.alvevan.net.zsd;

import java.lang.reflect.Field;

import unnamed.AppSettingsStore;

/**
 * Robolectric gives every test a new Application, but AppSettingsStore is a process-wide
 * singleton: drop it so each test reads the new application's preferences.
 */
public final class TestSupport {
    private TestSupport() {}

    public static void resetSettings() {
        try {
            Field f = AppSettingsStore.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
