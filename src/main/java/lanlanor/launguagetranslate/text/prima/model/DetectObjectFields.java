/*
 * Declares the realmGet$/realmSet$ pair for each persisted field of DetectObject. DetectObject
 * implements them over its own fields and routes its public getters and setters through them.
 * isChosen has no pair here, matching its exclusion from storage.
 */
package lanlanor.launguagetranslate.text.prima.model;

import io.realm.RealmList;

import java.util.Date;

/**
 * Realm field accessors of {@link DetectObject}.
 */
public interface DetectObjectFields {
    Date realmGet$detectedAt();

    String realmGet$from();

    String realmGet$id();

    byte[] realmGet$imageBytes();

    Boolean realmGet$isHistory();

    Boolean realmGet$isPinned();

    Date realmGet$pinnedAt();

    RealmList<TextObject> realmGet$textObjects();

    byte[] realmGet$thumbnailBytes();

    String realmGet$to();

    void realmSet$detectedAt(Date detectedAt);

    void realmSet$from(String from);

    void realmSet$id(String id);

    void realmSet$imageBytes(byte[] imageBytes);

    void realmSet$isHistory(Boolean isHistory);

    void realmSet$isPinned(Boolean isPinned);

    void realmSet$pinnedAt(Date pinnedAt);

    void realmSet$textObjects(RealmList<TextObject> textObjects);

    void realmSet$thumbnailBytes(byte[] thumbnailBytes);

    void realmSet$to(String to);
}
