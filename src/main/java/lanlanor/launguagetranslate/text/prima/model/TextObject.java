/*
 * Stores one text item in Realm: the original string, its translation, and an integer box given by
 * minX, minY, maxX and maxY. Getters and setters route through the TextObjectFields accessors, so
 * proxy and plain instances share one path. A copy constructor builds a new object from another
 * one and reads the source through its public getters.
 */
package lanlanor.launguagetranslate.text.prima.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.snaptranslate_launguagetranslate_text_prima_model_TextObjectRealmProxyInterface;

public class TextObject extends RealmObject implements TextObjectFields,
        snaptranslate_launguagetranslate_text_prima_model_TextObjectRealmProxyInterface {
    private String textOriginal;

    private String textTranslate;

    /**
     * The box coordinates are primitive ints that default to 0; the class does not check that a
     * min value is below its max.
     */
    private int minX;

    private int minY;

    private int maxX;

    private int maxY;

    @Override
    public int realmGet$maxX() {
        return maxX;
    }

    @Override
    public int realmGet$maxY() {
        return maxY;
    }

    @Override
    public int realmGet$minX() {
        return minX;
    }

    @Override
    public int realmGet$minY() {
        return minY;
    }

    @Override
    public String realmGet$textOriginal() {
        return textOriginal;
    }

    @Override
    public String realmGet$textTranslate() {
        return textTranslate;
    }

    @Override
    public void realmSet$maxX(int maxX) {
        this.maxX = maxX;
    }

    @Override
    public void realmSet$maxY(int maxY) {
        this.maxY = maxY;
    }

    @Override
    public void realmSet$minX(int minX) {
        this.minX = minX;
    }

    @Override
    public void realmSet$minY(int minY) {
        this.minY = minY;
    }

    @Override
    public void realmSet$textOriginal(String textOriginal) {
        this.textOriginal = textOriginal;
    }

    @Override
    public void realmSet$textTranslate(String textTranslate) {
        this.textTranslate = textTranslate;
    }

    public TextObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies text and box from another TextObject into this new one; a null argument throws
     * NullPointerException at the first getter call. Example: a source with text Hi, translation
     * Hola and box 10, 20, 110, 60 gives a new object holding the same six values.
     */
    public TextObject(TextObject textObject) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The source is read through its getters, so a stored source is read via its accessors,
        // while this object is written through realmSet$.
        realmSet$textOriginal(textObject.getTextOriginal());
        realmSet$textTranslate(textObject.getTextTranslate());
        realmSet$minX(textObject.getMinX());
        realmSet$minY(textObject.getMinY());
        realmSet$maxX(textObject.getMaxX());
        realmSet$maxY(textObject.getMaxY());
    }

    public String getTextOriginal() {
        return realmGet$textOriginal();
    }

    public void setTextOriginal(String textOriginal) {
        realmSet$textOriginal(textOriginal);
    }

    public String getTextTranslate() {
        return realmGet$textTranslate();
    }

    public void setTextTranslate(String textTranslate) {
        realmSet$textTranslate(textTranslate);
    }

    public int getMinX() {
        return realmGet$minX();
    }

    public void setMinX(int minX) {
        realmSet$minX(minX);
    }

    public int getMinY() {
        return realmGet$minY();
    }

    public void setMinY(int minY) {
        realmSet$minY(minY);
    }

    public int getMaxX() {
        return realmGet$maxX();
    }

    public void setMaxX(int maxX) {
        realmSet$maxX(maxX);
    }

    public int getMaxY() {
        return realmGet$maxY();
    }

    public void setMaxY(int maxY) {
        realmSet$maxY(maxY);
    }

}
