// Stand-in for the JPush (极光推送) Android SDK's JPushInterface, which no registry serves: gives the
// device a registration id, made once at init and kept in the app's SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_RID = "registration_id";

    public static void setDebugMode(boolean debugMode) {
        Log.d(TAG, "setDebugMode " + debugMode);
    }

    /**
     * Makes the registration id on the first init; later inits keep it, as JPush keeps one id per
     * install.
     */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(KEY_RID)) {
            sp.edit().putString(KEY_RID, UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
        Log.d(TAG, "init, registration id " + getRegistrationID(context));
    }

    /**
     * Empty until init has run.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_RID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
