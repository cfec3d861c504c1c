/*
 * Mutable holder for one string, set in the constructor and reassignable through its public field.
 */
package app.ui;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
