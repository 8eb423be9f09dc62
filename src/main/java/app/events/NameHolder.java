/*
 * Wraps a single String name in a public, reassignable field set on construction.
 */
package app.events;

public class NameHolder {
    public String name;

    public NameHolder(String name){
        this.name = name;
    }
}
