/*
 * Declares an abstract class that has no members at all.
 */
package app.locale;

public abstract class LocaleDefaults {

}
