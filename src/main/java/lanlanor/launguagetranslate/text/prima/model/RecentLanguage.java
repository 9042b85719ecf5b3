/*
 * Records a language entry in Realm: a link to a LanguageObject, a typeLanguage string and a
 * creation time. Public getters and setters pass through the accessors in RecentLanguageFields, so
 * a Realm proxy that overrides them reads and writes the stored record. The constructor assigns
 * nothing, so all three fields start null.
 */
package lanlanor.launguagetranslate.text.prima.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.snaptranslate_launguagetranslate_text_prima_model_RecentLanguageRealmProxyInterface;

import java.util.Date;

public class RecentLanguage extends RealmObject implements RecentLanguageFields,
        snaptranslate_launguagetranslate_text_prima_model_RecentLanguageRealmProxyInterface {
    /**
     * Holds a reference to another Realm object rather than copies of its fields.
     */
    private LanguageObject languageObject;
    private String typeLanguage;
    /**
     * No default time is assigned; callers set createdAt themselves, or it stays null.
     */
    private Date createdAt;

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public LanguageObject realmGet$languageObject() {
        return languageObject;
    }

    @Override
    public String realmGet$typeLanguage() {
        return typeLanguage;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$languageObject(LanguageObject languageObject) {
        this.languageObject = languageObject;
    }

    @Override
    public void realmSet$typeLanguage(String typeLanguage) {
        this.typeLanguage = typeLanguage;
    }

    public RecentLanguage() {
        // Context injection only runs for proxy instances.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public LanguageObject getLanguageObject() {
        return realmGet$languageObject();
    }

    public void setLanguageObject(LanguageObject languageObject) {
        realmSet$languageObject(languageObject);
    }

    public String getTypeLanguage() {
        return realmGet$typeLanguage();
    }

    public void setTypeLanguage(String typeLanguage) {
        realmSet$typeLanguage(typeLanguage);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }
}
