/*
 * Stores one language entry in Realm: a localized display name, a key, a text alignment value, a
 * tts value and an integer type. Each public getter and setter delegates to the matching
 * realmGet$/realmSet$ accessor from LanguageObjectFields. A Realm proxy overriding those accessors
 * therefore serves stored data, while a plain instance uses its fields. Unlike DetectObject, it
 * has no primary key and its constructor sets no defaults.
 */
package lanlanor.launguagetranslate.text.prima.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.snaptranslate_launguagetranslate_text_prima_model_LanguageObjectRealmProxyInterface;

public class LanguageObject extends RealmObject implements LanguageObjectFields,
        snaptranslate_launguagetranslate_text_prima_model_LanguageObjectRealmProxyInterface {
    /**
     * All four string fields start null; nothing in this class validates their contents.
     */
    private String localizedName;

    private String key;

    private String textAlignment;

    private String tts;

    /**
     * Primitive int, so a type that was never set reads as 0 rather than null.
     */
    private int type;

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$localizedName() {
        return localizedName;
    }

    @Override
    public String realmGet$textAlignment() {
        return textAlignment;
    }

    @Override
    public String realmGet$tts() {
        return tts;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$localizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    @Override
    public void realmSet$textAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    @Override
    public void realmSet$tts(String tts) {
        this.tts = tts;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    public LanguageObject() {
        // Injection runs for proxy instances only; it is inert on plain unmanaged objects.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getLocalizedName() {
        return realmGet$localizedName();
    }

    public void setLocalizedName(String localizedName) {
        realmSet$localizedName(localizedName);
    }

    /**
     * The key carries no primary-key annotation and this class enforces no uniqueness, so two
     * objects may hold the same key.
     */
    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getTextAlignment() {
        return realmGet$textAlignment();
    }

    public void setTextAlignment(String textAlignment) {
        realmSet$textAlignment(textAlignment);
    }

    public String getTts() {
        return realmGet$tts();
    }

    public void setTts(String tts) {
        realmSet$tts(tts);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

}
