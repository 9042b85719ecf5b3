/*
 * Declares the six accessor pairs TextObject implements, four int box coordinates plus original
 * and translated text, used by its getters, setters and copy constructor.
 */
package lanlanor.launguagetranslate.text.prima.model;

/**
 * Realm field accessors of {@link TextObject}.
 */
public interface TextObjectFields {
    int realmGet$maxX();

    int realmGet$maxY();

    int realmGet$minX();

    int realmGet$minY();

    String realmGet$textOriginal();

    String realmGet$textTranslate();

    void realmSet$maxX(int maxX);

    void realmSet$maxY(int maxY);

    void realmSet$minX(int minX);

    void realmSet$minY(int minY);

    void realmSet$textOriginal(String textOriginal);

    void realmSet$textTranslate(String textTranslate);
}
