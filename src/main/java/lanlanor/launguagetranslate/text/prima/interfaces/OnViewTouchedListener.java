package lanlanor.launguagetranslate.text.prima.interfaces;

public interface OnViewTouchedListener {
    /**
     * Receives both the original and translated text of the touched item; touched is false when
     * the tap hit no text box.
     */
    void OnViewTouched( String textOriginal, String textTranslate ,boolean touched);
}
