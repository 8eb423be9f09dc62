/*
 * Carries one boolean checked state in a public field set by the constructor.
 */
package app.events;

public class ToggleHolder {
    public boolean checked;

    public ToggleHolder(boolean checked){
        this.checked = checked;
    }
}
