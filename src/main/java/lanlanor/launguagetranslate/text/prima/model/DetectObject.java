/*
 * Persists one detection result in Realm: a from and to language pair, detection and pin times,
 * history and pin flags, a thumbnail and full image as raw bytes, and a list of TextObject
 * entries. Every public getter and setter except the isChosen pair goes through the
 * realmGet$/realmSet$ accessors declared in DetectObjectFields. A Realm proxy that overrides those
 * accessors therefore reads and writes the store, while a plain instance uses the fields below.
 * The constructor gives each new object a random id and default flags.
 */
package lanlanor.launguagetranslate.text.prima.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.snaptranslate_launguagetranslate_text_prima_model_DetectObjectRealmProxyInterface;

import java.util.Date;
import java.util.UUID;

@RealmClass
public class DetectObject extends RealmObject implements DetectObjectFields,
        snaptranslate_launguagetranslate_text_prima_model_DetectObjectRealmProxyInterface {
    /**
     * Primary key, filled with a random UUID string by the constructor, so callers do not supply
     * one; no public setter exists apart from realmSet$id.
     */
    @PrimaryKey
    private String id;
    private String from;
    private String to;
    /**
     * The constructor leaves both dates untouched, so they stay null until set.
     */
    private Date detectedAt;
    private Date pinnedAt;
    /**
     * Boxed Booleans, so they can hold null if a caller passes it, even though the constructor
     * starts them at true and false.
     */
    private Boolean isHistory;
    private Boolean isPinned;
    /**
     * Thumbnail and full image are held as raw byte arrays; no encoding or size check is applied
     * here.
     */
    private byte[] thumbnailBytes;
    private byte[] imageBytes;
    /**
     * Null on a new instance; callers must set a list before adding entries through
     * getTextObjects.
     */
    private RealmList<TextObject> textObjects;
    /**
     * Ignored by Realm, so selection state lives only on this Java instance and is never saved
     * with the record.
     */
    @Ignore
    private Boolean isChosen;

    @Override
    public Date realmGet$detectedAt() {
        return detectedAt;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public byte[] realmGet$imageBytes() {
        return imageBytes;
    }

    @Override
    public Boolean realmGet$isHistory() {
        return isHistory;
    }

    @Override
    public Boolean realmGet$isPinned() {
        return isPinned;
    }

    @Override
    public Date realmGet$pinnedAt() {
        return pinnedAt;
    }

    @Override
    public RealmList realmGet$textObjects() {
        return textObjects;
    }

    @Override
    public byte[] realmGet$thumbnailBytes() {
        return thumbnailBytes;
    }

    @Override
    public String realmGet$to() {
        return to;
    }

    @Override
    public void realmSet$detectedAt(Date detectedAt) {
        this.detectedAt = detectedAt;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    @Override
    public void realmSet$isHistory(Boolean history) {
        isHistory = history;
    }

    @Override
    public void realmSet$isPinned(Boolean pinned) {
        isPinned = pinned;
    }

    @Override
    public void realmSet$pinnedAt(Date pinnedAt) {
        this.pinnedAt = pinnedAt;
    }

    @Override
    public void realmSet$textObjects(RealmList textObjects) {
        this.textObjects = textObjects;
    }

    @Override
    public void realmSet$thumbnailBytes(byte[] thumbnailBytes) {
        this.thumbnailBytes = thumbnailBytes;
    }

    @Override
    public void realmSet$to(String to) {
        this.to = to;
    }

    /**
     * Defaults are written through realmSet$, so the same path serves proxy and plain instances.
     * Example: new DetectObject() yields a 36-character UUID id, isHistory true, isPinned false
     * and isChosen false, with from, to, both dates, both images and textObjects null.
     */
    public DetectObject() {
        // Proxy context injection only runs when this is a RealmObjectProxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
        realmSet$isHistory(true);
        realmSet$isPinned(false);
        // Assigned directly because this field has no Realm accessor.
        this.isChosen = false;
    }

    public String getId() {
        return realmGet$id();
    }

    public String getFrom() {
        return realmGet$from();
    }

    public void setFrom(String from) {
        realmSet$from(from);
    }

    public String getTo() {
        return realmGet$to();
    }

    public void setTo(String to) {
        realmSet$to(to);
    }

    public byte[] getThumbnailBytes() {
        return realmGet$thumbnailBytes();
    }

    public void setThumbnailBytes(byte[] thumbnailBytes) {
        realmSet$thumbnailBytes(thumbnailBytes);
    }

    public byte[] getImageBytes() {
        return realmGet$imageBytes();
    }

    public void setImageBytes(byte[] imageBytes) {
        realmSet$imageBytes(imageBytes);
    }

    public Date getDetectedAt() {
        return realmGet$detectedAt();
    }

    public void setDetectedAt(Date detectedAt) {
        realmSet$detectedAt(detectedAt);
    }

    public Date getPinnedAt() {
        return realmGet$pinnedAt();
    }

    public void setPinnedAt(Date pinnedAt) {
        realmSet$pinnedAt(pinnedAt);
    }

    /**
     * Returns the boxed flag; unboxing it where it is null throws NullPointerException.
     */
    public Boolean getHistory() {
        return realmGet$isHistory();
    }

    public void setHistory(Boolean history) {
        realmSet$isHistory(history);
    }

    public Boolean getPinned() {
        return realmGet$isPinned();
    }

    public void setPinned(Boolean pinned) {
        realmSet$isPinned(pinned);
    }

    public RealmList<TextObject> getTextObjects() {
        return realmGet$textObjects();
    }

    public void setTextObjects(RealmList<TextObject> textObjects) {
        realmSet$textObjects(textObjects);
    }

    /**
     * Reads the field directly rather than through an accessor, in line with its ignored status;
     * returns null if setChosen(null) was called.
     */
    public Boolean getChosen() {
        return isChosen;
    }

    public void setChosen(Boolean chosen) {
        isChosen = chosen;
    }
}
