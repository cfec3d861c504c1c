/*
 * Declares a single yes-or-no check, isOpen, for implementers to answer.
 */
package app.ui;

public interface Gate {

    boolean isOpen();
}
