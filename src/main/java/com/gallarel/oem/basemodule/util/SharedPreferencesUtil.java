/*
 * Singleton wrapper around the private SharedPreferences file client_preferences, with typed save
 * and get methods whose defaults come as an optional trailing vararg. Writes use apply, so the
 * in-memory value changes at once and the disk write happens in the background.
 */
package com.gallarel.oem.basemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class SharedPreferencesUtil {
    private static final String PREFERENCE_NAME = "client_preferences";
    private static SharedPreferencesUtil instance;
    private SharedPreferences mSharedPreferences;

    private SharedPreferencesUtil(Context context) {
        // Uses the application context so the cached instance does not keep the caller's context
        // alive.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore
     * theirs.
     */
    public synchronized static SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void saveString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Only the first vararg counts; with none, a missing key yields an empty string.
     */
    public String getString(String key, String... value) {
        if (value.length > 0) {
            return mSharedPreferences.getString(key, value[0]);
        } else {
            return mSharedPreferences.getString(key, "");
        }
    }

    public Boolean getBoolean(String key, Boolean... value) {
        if (value.length > 0) {
            return mSharedPreferences.getBoolean(key, value[0]);
        } else {
            return mSharedPreferences.getBoolean(key, false);
        }
    }

    public void saveBoolean(String key, Boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void saveInteger(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int... value) {
        if (value.length > 0) {
            return mSharedPreferences.getInt(key, value[0]);
        } else {
            return mSharedPreferences.getInt(key, 0);
        }
    }

    public void setIsFirst(boolean isFirst) {
        mSharedPreferences.edit().putBoolean("isFirst", isFirst).apply();
    }

    public boolean getIsFirst() {
        // Reads true until setIsFirst stores false.
        return mSharedPreferences.getBoolean("isFirst", true);
    }

    /**
     * "namelist" holds entries separated by ';' with fields separated by '-'; only entries with
     * more than two fields are kept, mapping the first field to the second, so "a-b-c;d-e" gives
     * {a=b}.
     */
    public HashMap<String, String> getNames() {
        HashMap<String, String> names = new HashMap<>();
        String str = getString("namelist");
        if (!str.equals("")) {
            String[] name = str.split(";");
            for (String as : name) {
                String[] split = as.split("-");
                if (split.length > 2) {
                    names.put(split[0], split[1]);
                }
            }
        }
        return names;
    }
}
