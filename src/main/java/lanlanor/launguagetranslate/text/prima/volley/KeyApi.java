/*
 * Fetches the translate and vision keys from a remote JSON config through the shared Volley queue
 * and passes both to a VolleyCallback. On success, one character is removed from each key before
 * delivery. On a network or HTTP error, the two keys stored as string resources are delivered
 * instead. The callback fires after the request completes, not when getKeyApi returns.
 */
package lanlanor.launguagetranslate.text.prima.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.interfaces.VolleyCallback;

public class KeyApi {

    public static final String KEY_VISION = "";

    private String KEY_TRANSLATE = "";
    /**
     * A prima.keys.url system property overrides this config URL; otherwise the default is used.
     */
    private String url_key = System.getProperty("prima.keys.url", "https://config-host.example/dictboxapp/photo_translate_config.json");

    private Context mContext;

    public KeyApi(Context mContext) {
        this.mContext = mContext;
    }

    public void getKeyApi(final VolleyCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url_key, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String translate = response.getString("translate_key");
                    String vision = response.getString("vision_key");
                    // Each served key carries an extra character at index 11 that has to be removed
                    StringBuilder trans = new StringBuilder(translate);
                    // Each key must be at least 12 characters long, or deleteCharAt throws; a
                    // 20-character key becomes 19 characters.
                    trans.deleteCharAt(11);
                    StringBuilder vi = new StringBuilder(vision);
                    vi.deleteCharAt(11);
                    callback.onFinish(trans.toString(), vi.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Fall back to the keys bundled in the resources
                callback.onFinish(mContext.getString(R.string.key_translate), mContext.getString(R.string.key_vision));
            }
        });

        requestQueue.add(objectRequest);
    }
}
