// Stand-in for the Facebook Android SDK (core): routes onActivityResult to the callback registered
// for the request code (login uses 64206, the real SDK's login request code).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds callbacks by request code. The activity forwards onActivityResult here.
 */
public class CallbackManager {

    /**
     * Request code of the Facebook login activity (the callback manager's login offset, 0xface).
     */
    public static final int LOGIN_REQUEST_CODE = 64206;

    /**
     * Handles the result of one request code.
     */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> mCallbacks = new HashMap<>();

    CallbackManager() {
    }

    /**
     * Registers (or replaces) the handler for a request code.
     */
    public void registerCallback(int requestCode, Callback callback) {
        synchronized (mCallbacks) {
            mCallbacks.put(requestCode, callback);
        }
    }

    /**
     * Passes an activity result to the handler of its request code.
     *
     * @return true if a handler took the result, false for request codes this manager does not know
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (mCallbacks) {
            callback = mCallbacks.get(requestCode);
        }
        if (callback == null) {
            return false;
        }
        return callback.onActivityResult(resultCode, data);
    }

    /**
     * Creates callback managers.
     */
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
