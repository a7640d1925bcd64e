/*
 * Stores and reads the user's privacy consent as the string "true" in a named SharedPreferences
 * file. isPrivacyAgreed returns true only for that exact stored string, so an unset key reads as
 * not agreed; setPrivacyAgreed writes asynchronously with apply.
 */
package app.privacy;

import android.content.Context;

public abstract class PrivacyPrefs {
    private static final String PREFS_NAME = "com.zalrolia.app";
    private static final String KEY_PRIVACY_AGREED = "zalrolia_privacy_agreed";
    private static final String PRIVACY_AGREED_VALUE = "true";

    public static boolean isPrivacyAgreed(Context context) {
        return PRIVACY_AGREED_VALUE.equals(context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_PRIVACY_AGREED, null));
    }

    public static void setPrivacyAgreed(Context context) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_PRIVACY_AGREED, PRIVACY_AGREED_VALUE).apply();
    }
}
