// Stand-in for the Google Play services Tasks library: thrown by Task.getResult() on a failed task.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
