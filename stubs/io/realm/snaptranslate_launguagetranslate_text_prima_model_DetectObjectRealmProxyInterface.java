package io.realm;

import lanlanor.launguagetranslate.text.prima.model.DetectObjectFields;

/**
 * Stand-in for the field interface that Realm's annotation processor generates for DetectObject
 * (see Realm); the model's own DetectObjectFields lists the accessors.
 */
public interface snaptranslate_launguagetranslate_text_prima_model_DetectObjectRealmProxyInterface extends DetectObjectFields {
}
