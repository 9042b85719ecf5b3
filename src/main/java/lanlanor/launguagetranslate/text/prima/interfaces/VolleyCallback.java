package lanlanor.launguagetranslate.text.prima.interfaces;

public interface VolleyCallback {
    /**
     * Receives the translate key and the vision key, either the served ones or the bundled
     * fallbacks.
     */
    void onFinish(String translateKey, String visionKey);
}
