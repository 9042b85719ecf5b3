package io.realm;

import lanlanor.launguagetranslate.text.prima.model.TextObjectFields;

/**
 * Stand-in for the field interface that Realm's annotation processor generates for TextObject
 * (see Realm); the model's own TextObjectFields lists the accessors.
 */
public interface snaptranslate_launguagetranslate_text_prima_model_TextObjectRealmProxyInterface extends TextObjectFields {
}
