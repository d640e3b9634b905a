/*
 * Wraps one private SharedPreferences file named by the caller. get and put pick the typed
 * accessor from the runtime type of the default or the value. saveObject and readObject add Java
 * serialization and Base64 on top of put and the string reader, so objects are stored as ordinary
 * string entries.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以 SharedPreferences 保存设置：get 按默认值的类型读取，put 按值的类型写入；
 * saveObject/readObject 把可序列化对象（如保存的列表）以 Base64 字符串存取
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A key must be read with a default of the type it was written with, because SharedPreferences
     * throws ClassCastException on a mismatch. Anything other than Boolean, Integer, Long or
     * Float, including null, goes to getString, so such a default must be a String or null.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    public void saveObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // The Base64 text is stored through put's String branch, and readObject decodes it
            // with the same DEFAULT flag.
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // Serialization errors, such as an object that is not Serializable, are only logged,
            // and the key keeps its previous value.
            LogUtil.e("PreferenceStore", "saveObject " + key + ": " + e);
        }
    }

    /**
     * 未保存过的 key 返回 null
     */
    public Object readObject(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            LogUtil.e("PreferenceStore", "readObject " + key + ": " + e);
            return null;
        }
    }
}
