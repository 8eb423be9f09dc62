/*
 * Wraps a single String title in a public mutable field assigned at construction.
 */
package app.events;

public class TitleHolder {
    public String title;

    public TitleHolder(String title){
        this.title = title;
    }
}
