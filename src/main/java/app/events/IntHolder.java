/*
 * Carries a single int in a public field, assigned by the constructor and mutable.
 */
package app.events;

public class IntHolder {
    public int value;

    public IntHolder(int value){
        this.value = value;
    }
}
