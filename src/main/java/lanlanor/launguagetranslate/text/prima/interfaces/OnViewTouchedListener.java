package lanlanor.launguagetranslate.text.prima.interfaces;

public interface OnViewTouchedListener {
    /**
     * Receives both the original and translated text of the touched item; isFirst is passed
     * through unchanged for the listener to interpret.
     */
    void OnViewTouched( String textOriginal, String texTranslate ,boolean isFirst);
}
