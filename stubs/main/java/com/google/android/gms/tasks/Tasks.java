// Stand-in for the Google Play services Tasks library (com.google.android.gms.tasks.Tasks): makes
// already-completed tasks, which the other Google stand-ins hand back.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() { }

    /** A task that has succeeded with the given result. */
    public static <T> Task<T> forResult(T result) {
        return new CompletedTask<>(result, null);
    }

    /** A task that has failed with the given exception. */
    public static <T> Task<T> forException(Exception exception) {
        return new CompletedTask<>(null, exception);
    }
}
