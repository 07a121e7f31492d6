// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity that is a LifecycleOwner.
// (appcompat is served, but its resources need newer framework attributes than this build's aapt links.)
package androidx.appcompat.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity implements LifecycleOwner {

    private final ActivityLifecycle mLifecycle = new ActivityLifecycle();

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /**
     * Follows the activity's callbacks and tells LifecycleEventObservers of each event.
     */
    private final class ActivityLifecycle extends Lifecycle {

        private final List<LifecycleObserver> mObservers = new ArrayList<>();
        private State mState = State.INITIALIZED;

        void handle(Event event) {
            mState = event.getTargetState();
            for (LifecycleObserver observer : new ArrayList<>(mObservers)) {
                // Only LifecycleEventObservers hear events; DefaultLifecycleObserver and others,
                // which LifecycleRegistry adapts, get nothing here.
                if (observer instanceof LifecycleEventObserver) {
                    ((LifecycleEventObserver) observer).onStateChanged(AppCompatActivity.this, event);
                }
            }
        }

        /**
         * Unlike LifecycleRegistry, a new observer is not brought up to the current state, and one
         * added twice hears each event twice.
         */
        @Override
        public void addObserver(LifecycleObserver observer) {
            mObservers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            mObservers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return mState;
        }
    }
}
