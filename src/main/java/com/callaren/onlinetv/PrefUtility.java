/*
 * Wraps one private SharedPreferences file named "PrefUtility" behind static getter and setter
 * pairs, each reading or writing a single key with a fixed default. Setters use apply(), which
 * queues the disk write in the background while the next get sees the new value at once.
 * Per-channel reminder entries build their key by appending the channel key to a prefix, so key 11
 * uses "channel11" for the on flag and "channelname11" for the name.
 */
package com.callaren.onlinetv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the first-launch level, the programme reminders (on or off and a
 * name, per channel key) and the channel that the player hands to TwoChannel.
 */
public class PrefUtility {

    /**
     * Looked up on each call rather than cached, so any Context works; within a process the
     * platform returns the same SharedPreferences instance for the same name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PrefUtility", Context.MODE_PRIVATE);
    }

    public static int getLevelPref(Context context) {
        // Reads 0 until a level has been stored.
        return prefs(context).getInt("level", 0);
    }

    public static void setLevelPref(Context context, int value) {
        prefs(context).edit().putInt("level", value).apply();
    }

    public static boolean getChannelPref(Context context, int key) {
        // Defaults to false, so a channel that never had a reminder reads as off.
        return prefs(context).getBoolean("channel" + key, false);
    }

    public static void setChannelPref(Context context, int key, boolean value) {
        prefs(context).edit().putBoolean("channel" + key, value).apply();
    }

    public static String getChannelnamePref(Context context, int key) {
        // Returns the empty string when no name was stored for this key.
        return prefs(context).getString("channelname" + key, "");
    }

    public static void setChannelnamePref(Context context, int key, String value) {
        prefs(context).edit().putString("channelname" + key, value).apply();
    }

    public static String getURLPref(Context context) {
        // The "url" and "urlname" values both default to the empty string when unset.
        return prefs(context).getString("url", "");
    }

    public static void setURLPref(Context context, String value) {
        prefs(context).edit().putString("url", value).apply();
    }

    public static String getURLnamePref(Context context) {
        return prefs(context).getString("urlname", "");
    }

    public static void setURLnamePref(Context context, String value) {
        prefs(context).edit().putString("urlname", value).apply();
    }

    public static int gethisPref(Context context) {
        // The "his", "pos" and "radio" values all default to 0 when unset.
        return prefs(context).getInt("his", 0);
    }

    public static void sethisPref(Context context, int value) {
        prefs(context).edit().putInt("his", value).apply();
    }

    public static int getposPref(Context context) {
        return prefs(context).getInt("pos", 0);
    }

    public static void setposPref(Context context, int value) {
        prefs(context).edit().putInt("pos", value).apply();
    }

    public static int getradioPref(Context context) {
        return prefs(context).getInt("radio", 0);
    }

    public static void setradioPref(Context context, int value) {
        prefs(context).edit().putInt("radio", value).apply();
    }
}
