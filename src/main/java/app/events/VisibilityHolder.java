/*
 * Holds a single boolean visibility value in a public, writable field from construction.
 */
package app.events;

public class VisibilityHolder {
    public boolean visible;

    public VisibilityHolder(boolean visible){
        this.visible = visible;
    }
}
