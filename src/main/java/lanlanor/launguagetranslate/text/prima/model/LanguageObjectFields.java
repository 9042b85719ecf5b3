/*
 * Declares the accessor pairs LanguageObject implements and routes its getters and setters
 * through; type uses a primitive int while the others are strings.
 */
package lanlanor.launguagetranslate.text.prima.model;

/**
 * Realm field accessors of {@link LanguageObject}.
 */
public interface LanguageObjectFields {
    String realmGet$key();

    String realmGet$localizedName();

    String realmGet$textAlignment();

    String realmGet$tts();

    int realmGet$type();

    void realmSet$key(String key);

    void realmSet$localizedName(String localizedName);

    void realmSet$textAlignment(String textAlignment);

    void realmSet$tts(String tts);

    void realmSet$type(int type);
}
