/*
 * Declares a single parameterless hook, finish, for signalling that work completed.
 */
package lanlanor.launguagetranslate.text.prima.interfaces;

public interface Callback {
    public void finish();
}
