package cn.brimetec.chat.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings stored in one SharedPreferences file. {@link #init(Context)} must run first
 * (the Application does it); it also keeps the application Context for code that has none.
 * Values are read back leniently: a value written as an int can be read as a String and the
 * other way round.
 */
public class SPConfig {

    private static final String SP_NAME = "sp_config";

    private static Context sContext;
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sPreferences = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return sContext;
    }

    private static Object get(String key) {
        return sPreferences == null ? null : sPreferences.getAll().get(key);
    }

    /**
     * The stored value as text, or "" when absent.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        Object value = get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static int getInt(String key, int defValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value != null) {
            String text = String.valueOf(value).trim();
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        return defValue;
    }

    public static void setValue(String key, String value) {
        if (sPreferences != null) {
            sPreferences.edit().putString(key, value).apply();
        }
    }

    public static void setValue(String key, int value) {
        if (sPreferences != null) {
            sPreferences.edit().putInt(key, value).apply();
        }
    }

    public static void setValue(String key, boolean value) {
        if (sPreferences != null) {
            sPreferences.edit().putBoolean(key, value).apply();
        }
    }
}
