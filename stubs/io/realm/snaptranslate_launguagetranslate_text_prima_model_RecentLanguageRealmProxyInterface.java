package io.realm;

import lanlanor.launguagetranslate.text.prima.model.RecentLanguageFields;

/**
 * Stand-in for the field interface that Realm's annotation processor generates for RecentLanguage
 * (see Realm); the model's own RecentLanguageFields lists the accessors.
 */
public interface snaptranslate_launguagetranslate_text_prima_model_RecentLanguageRealmProxyInterface extends RecentLanguageFields {
}
