package lanlanor.launguagetranslate.text.prima.utils;

import android.content.res.Resources;

public class CheckNavigationBar {

    /**
     * Whether the system shows an on-screen navigation bar, as the framework's
     * config_showNavigationBar says; false when the framework has no such setting.
     */
    public static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
