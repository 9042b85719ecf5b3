/*
 * Declares the three accessor pairs RecentLanguage implements, including the link accessor typed
 * as LanguageObject, through which its public getters and setters run.
 */
package lanlanor.launguagetranslate.text.prima.model;

import java.util.Date;

/**
 * Realm field accessors of {@link RecentLanguage}.
 */
public interface RecentLanguageFields {
    Date realmGet$createdAt();

    LanguageObject realmGet$languageObject();

    String realmGet$typeLanguage();

    void realmSet$createdAt(Date createdAt);

    void realmSet$languageObject(LanguageObject languageObject);

    void realmSet$typeLanguage(String typeLanguage);
}
