package lanlanor.launguagetranslate.text.prima.interfaces;

public interface VolleyCallback {
    /**
     * Both response and error are passed in one call, so implementations must check which one is
     * set rather than assume success.
     */
    void onFinish(String response, String error);
}
