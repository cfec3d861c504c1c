package com.dradatro.android.webservice;

/**
 * Told of a request's progress; the login screens pass none.
 */
public interface ProgressListener {
}
