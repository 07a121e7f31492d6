// Stand-in for the Google Play services Tasks library: a task that is complete from the start,
// successful when it has no exception.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class CompletedTask<T> extends Task<T> {

    private final T mResult;

    private final Exception mException;

    CompletedTask(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    @Override
    public boolean isSuccessful() {
        return mException == null;
    }

    @Override
    public T getResult() {
        if (mException != null) {
            throw new RuntimeExecutionException(mException);
        }
        return mResult;
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(mException)) {
            throw exceptionType.cast(mException);
        }
        return getResult();
    }

    @Override
    public Exception getException() {
        return mException;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // The activity is ignored in this stub, unlike the Tasks library, which removes such a
        // listener when the activity stops.
        return addOnCompleteListener(listener);
    }
}
