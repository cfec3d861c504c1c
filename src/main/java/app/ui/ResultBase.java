/*
 * Abstract generic subclass of AsyncTaskBase that adds no members of its own.
 */
package app.ui;

abstract class ResultBase<T> extends AsyncTaskBase<T> {

}
