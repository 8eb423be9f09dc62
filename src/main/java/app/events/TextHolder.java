/*
 * Holds one String of text in a public field that the constructor assigns.
 */
package app.events;

public class TextHolder {
    public String text;

    public TextHolder(String text){
        this.text = text;
    }
}
