/*
 * Mutable wrapper for one public boolean, set at construction and writable afterward.
 */
package app.events;

public class BooleanHolder{
    public boolean flag;

    public BooleanHolder(boolean flag){
        this.flag = flag;
    }
}
