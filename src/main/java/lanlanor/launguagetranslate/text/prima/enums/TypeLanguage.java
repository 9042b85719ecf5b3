/*
 * Two constants that tell the FROM side of a language pair from the TO side.
 */
package lanlanor.launguagetranslate.text.prima.enums;

public enum TypeLanguage {
    FROM, TO;
}
