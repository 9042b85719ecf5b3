/*
 * Three modes, Detect, Translate and Both, each carrying a fixed code 0 to 2 returned by getValue.
 */
package lanlanor.launguagetranslate.text.prima.enums;

public enum TargetLanguage {
    Detect(0), Translate(1), Both(2);

    private final int value;
    private TargetLanguage(int value ) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
