package io.realm;

import lanlanor.launguagetranslate.text.prima.model.DetectObjectFields;
import lanlanor.launguagetranslate.text.prima.model.TextObject;

/**
 * Stand-in for the field interface that Realm's annotation processor generates for DetectObject
 * (see Realm): the model's DetectObjectFields plus the list setter under its generated name.
 */
public interface snaptranslate_launguagetranslate_text_prima_model_DetectObjectRealmProxyInterface extends DetectObjectFields {
    void realmSet$textObjects(RealmList<TextObject> textObjects);
}
