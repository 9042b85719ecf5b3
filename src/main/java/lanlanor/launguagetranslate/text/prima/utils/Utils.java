/*
 * Static helpers that read the device's identity, its secure Android ID and its maker-plus-model
 * name, and the app's package name.
 */
package lanlanor.launguagetranslate.text.prima.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {

    public static String getIdDevice(Context context) {
        // Read from the secure settings provider through the context's content resolver and
        // returned as is.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device's name as maker and model, for example "Google Pixel 7".
     */
    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPackage(Context context) {
        return context.getPackageName();
    }
}
