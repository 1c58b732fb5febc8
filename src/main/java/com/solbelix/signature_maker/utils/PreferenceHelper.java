/*
 * Static read and write helpers for String, int and boolean values. Every method opens the same
 * private SharedPreferences file named by KEY_SP_TITLE. The other KEY_SP_ constants name entries
 * inside that file. Getters return the given default when a key is absent.
 */
package com.solbelix.signature_maker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * Preferences file name shared by all six methods; changing it moves every stored value to a
     * different file.
     */
    public static String KEY_SP_TITLE = "SP_SIGNATURE_MAKER" ;
    public static String KEY_SP_AUTO_SIGNATURE_FONT_POSITION = "KEY_SP_AUTO_SIGNATURE_FONT_POSITION" ;
    public static String KEY_SP_BACKGROUND_TYPE = "KEY_SP_BACKGROUND_TYPE" ;
    public static String KEY_SP_BACKGROUND_IMAGE_PATH = "KEY_SP_BACKGROUND_IMAGE_PATH" ;
    public static String KEY_SP_APP_INTRO_AUTO = "KEY_SP_APP_INTRO_AUTO" ;

    public static String getSPString(Context context, String KEY, String defaultValue) {

        SharedPreferences prefs = context.getSharedPreferences(
                KEY_SP_TITLE, Context.MODE_PRIVATE);
        return prefs.getString(KEY, defaultValue);
    }

    public static void setSPString(Context context, String KEY, String value) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once, so a following getter sees the value, and
        // writes to disk in the background without reporting failure.
        prefs.edit().putString(KEY, value).apply();
    }

    /**
     * Returns a boxed Integer autoboxed from the int that getInt yields.
     */
    public static Integer getSPInt(Context context, String KEY, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                KEY_SP_TITLE, Context.MODE_PRIVATE);
        // If this key was stored with a different type, such as a String, getInt throws
        // ClassCastException instead of returning the default.
        return prefs.getInt(KEY, defaultValue);
    }

    public static void setSPInt(Context context, String KEY, int value) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY, value).apply();
    }



    public static Boolean getSPBoolean(Context context, String KEY,
                                       boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                KEY_SP_TITLE, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY, defaultValue);
    }

    public static void setSPBoolean(Context context, String KEY, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY, value).apply();
    }

}
