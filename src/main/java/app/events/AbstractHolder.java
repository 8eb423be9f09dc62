/*
 * Empty abstract class declaring no fields, methods or constructors.
 */
package app.events;

public abstract class AbstractHolder {
}
