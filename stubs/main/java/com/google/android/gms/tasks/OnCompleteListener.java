// Stand-in for the Google Play services Tasks library: the listener told when a Task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
