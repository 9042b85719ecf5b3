/*
 * Tells whether the device has a connected active network, reaching the system connectivity
 * service through the context given at construction.
 */
package lanlanor.launguagetranslate.text.prima.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    /**
     * True when the active network is connected; needs ACCESS_NETWORK_STATE.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // When there is no active network the manager gives null, which reads as offline.
        return info != null && info.isConnected();
    }
}
