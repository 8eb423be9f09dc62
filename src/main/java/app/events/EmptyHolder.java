/*
 * Concrete, instantiable class that declares no fields or methods of its own.
 */
package app.events;

public class EmptyHolder {
}
