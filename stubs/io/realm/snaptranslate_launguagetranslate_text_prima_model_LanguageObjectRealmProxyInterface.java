package io.realm;

import lanlanor.launguagetranslate.text.prima.model.LanguageObjectFields;

/**
 * Stand-in for the field interface that Realm's annotation processor generates for LanguageObject
 * (see Realm); the model's own LanguageObjectFields lists the accessors.
 */
public interface snaptranslate_launguagetranslate_text_prima_model_LanguageObjectRealmProxyInterface extends LanguageObjectFields {
}
