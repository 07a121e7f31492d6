// Stand-in for the Google Play services Tasks library (com.google.android.gms.tasks.Task): the
// result of an asynchronous call. The stand-in's tasks are always already complete.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * The outcome of an operation. Listeners added to a task are called on the main looper (posted),
 * never from inside addOnCompleteListener.
 */
public abstract class Task<T> {

    /**
     * This stub has no isComplete, success or failure listeners, or continuations, unlike the
     * library's Task.
     */
    public abstract boolean isSuccessful();

    /**
     * Returns the result; a failed task throws a {@link RuntimeExecutionException} wrapping its
     * exception.
     */
    public abstract T getResult();

    /**
     * Returns the result; a failed task whose exception is an {@code exceptionType} throws that
     * exception itself, any other failure throws a {@link RuntimeExecutionException}.
     */
    public abstract <X extends Throwable> T getResult(Class<X> exceptionType) throws X;

    /** The failure, or null for a successful task. */
    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    /** Same as {@link #addOnCompleteListener(OnCompleteListener)}; the activity scopes the listener. */
    public abstract Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener);
}
