package lanlanor.launguagetranslate.text.prima.volley;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class TranslateAPI {

    /**
     * GETs the url and returns the body as UTF-8 text. Blocks, so it must run off the UI thread;
     * throws IOException when the request fails or the status is not 2xx.
     */
    public static String getURLAsStringWithHTTPClient(String url) throws IOException {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        HttpResponse response = httpclient.execute(httpget);
        int status = response.getStatusLine().getStatusCode();
        String result = EntityUtils.toString(response.getEntity(), "UTF-8");
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status + " for " + url);
        }
        return result;
    }
}
