/*
 * Holds this app's message permission name as a string constant that other code can reference.
 */
package lanlanor.launguagetranslate.text.prima;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "lanlanor.launguagetranslate.text.prima.permission.C2D_MESSAGE";
    }
}
