// The host's part under Robolectric (the device and its other apps): starts the app from its manifest with
// the game-server stand-in and a validated network, launches the activities the app starts, closes the ones
// it finishes, keeps the intents meant for other apps, and lets a page, a person and the clock act.
package com.norsalix.legend.sea.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.utils.ThreadPoolManager;
import com.hjq.http.EasyConfig;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

public final class Device {

    /** Rounds of 5 ms (wall time: Robolectric's clock stands still here) with nothing to do that count as settled. */
    private static final int QUIET_ROUNDS = 60;
    private static final int TIMEOUT_ROUNDS = 4000;

    private static final Field SDK_POOL = field(ThreadPoolManager.class, "mExecutor");
    /** The device has been on for a while when the app starts (Robolectric's clock starts near zero). */
    private static final long BOOTED_MS = 60000;
    private static long sClock;
    /** The application of the last start: Robolectric made it for this test, a second start is a new process. */
    private static Application sApplication;
    private static final Map<Field, Object> sProcessStart = new HashMap<>();

    public final GameServer server;
    /** Screens the app opened and closed, in order ("open PixLoginActivity", "close PixLoginActivity"). */
    public final List<String> screens = new ArrayList<>();
    /** Intents for the device's other apps: browser, share sheet, mail, store, sign-in screens. */
    public final List<Intent> outside = new ArrayList<>();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final Set<Activity> mPaused = new HashSet<>();

    private Device(GameServer server) {
        this.server = server;
    }

    /**
     * Starts the game-server stand-in (once), validates the network and launches the manifest's launcher activity.
     * Robolectric gives every test a new application but keeps classes loaded, and sets its clock back near zero:
     * like a device that has been on for a while, this one's clock starts later and never runs back, and a start
     * after close() finds the SDK's settings as a new process has them.
     */
    public static Device start() {
        Device device = new Device(GameServer.start());
        PageWebView.PAYLOADS.clear();
        long uptime = Math.max(sClock + 1000, BOOTED_MS);
        if (uptime > SystemClock.uptimeMillis()) {
            device.later(uptime - SystemClock.uptimeMillis());
        }
        sProcessStart.forEach(Device::restore);
        if (sProcessStart.isEmpty()) {
            for (Field field : PixParams.class.getFields()) {
                sProcessStart.put(field, read(field));
            }
        }
        if (sApplication == device.mApp) {
            device.mApp.onCreate();
        }
        sApplication = device.mApp;
        device.validateNetwork();
        device.open(device.mApp.getPackageManager().getLaunchIntentForPackage(device.mApp.getPackageName()));
        device.settle();
        return device;
    }

    private void validateNetwork() {
        ConnectivityManager manager = mApp.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The foreground activity. */
    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** The game's MainActivity, or null once it is gone. */
    public Activity game() {
        return mStack.isEmpty() ? null : mStack.get(0).get();
    }

    /** The page's call of a bridge method on the JavaScript interface "AndroidSDK". */
    public void call(String method, String... args) {
        Object bridge = shadowOf((WebView) game().findViewById(com.norsalix.legend.sea.R.id.webView)).getJavascriptInterface("AndroidSDK");
        for (Method candidate : bridge.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length
                    && candidate.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    candidate.invoke(bridge, (Object[]) args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(method, e);
                }
            }
        }
        throw new IllegalArgumentException("the page has no bridge call " + method + " with " + args.length + " arguments");
    }

    /** Payloads the page received through sdkCallback, in order. */
    public List<JSONObject> payloads() {
        return PageWebView.PAYLOADS;
    }

    /** The last payload of that type, or null. */
    public JSONObject payload(String type) {
        for (int i = PageWebView.PAYLOADS.size() - 1; i >= 0; i--) {
            if (type.equals(PageWebView.PAYLOADS.get(i).optString("type"))) {
                return PageWebView.PAYLOADS.get(i);
            }
        }
        return null;
    }

    /** The shown view with this id name in the topmost window that has one (dialogs and popups included). */
    public View view(String idName) {
        int id = mApp.getResources().getIdentifier(idName, "id", mApp.getPackageName());
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " is shown");
    }

    /** A person's tap: a disabled control does nothing. */
    public void tap(String idName) {
        View view = view(idName);
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
    }

    /** The back key, delivered to the topmost window. */
    public void back() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lets time pass, running what falls due. */
    public void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the app until nothing is left to do: no task due, no request in flight, no screen to open or close. */
    public void settle() {
        for (int round = 0, quiet = 0; quiet < QUIET_ROUNDS; round++) {
            quiet = step() || requestsInFlight() ? 0 : quiet + 1;
            if (round > TIMEOUT_ROUNDS) {
                throw new IllegalStateException("the app did not settle");
            }
            pause();
        }
    }

    /** Runs the app until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        for (int round = 0; !condition.getAsBoolean(); round++) {
            if (round > TIMEOUT_ROUNDS) {
                throw new AssertionError("timed out waiting");
            }
            step();
            pause();
        }
    }

    /** The person leaves and the system ends the app: what is due runs, then every screen closes. */
    public void close() {
        later(1000);
        settle();
        while (!mStack.isEmpty()) {
            top().finish();
            close(mStack.get(mStack.size() - 1));
        }
        sClock = SystemClock.uptimeMillis();
    }

    private boolean step() {
        sClock = Math.max(sClock, SystemClock.uptimeMillis());
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent = shadowOf(mApp).getNextStartedActivity(); intent != null; intent = shadowOf(mApp).getNextStartedActivity()) {
            busy = true;
            open(intent);
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(mStack)) {
            if (controller.get().isFinishing()) {
                busy = true;
                close(controller);
            }
        }
        return busy;
    }

    /** Work on the SDK's thread pool (which makes the requests) or requests in flight. */
    private boolean requestsInFlight() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) read(SDK_POOL, ThreadPoolManager.getInstance());
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        return pool.getActiveCount() + pool.getQueue().size() + dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
    }

    private void open(Intent intent) {
        Class<? extends Activity> type = activityOf(intent);
        if (type == null) {
            outside.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                mStack.get(i).get().finish();
                close(mStack.get(i));
            }
        }
        Activity below = top();
        if (below != null && mPaused.add(below)) {
            mStack.get(mStack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        mStack.add(controller);
        screens.add("open " + type.getSimpleName());
    }

    private void close(ActivityController<? extends Activity> controller) {
        boolean wasTop = controller.get() == top();
        if (!mPaused.remove(controller.get())) {
            controller.pause();
        }
        controller.stop().destroy();
        mStack.remove(controller);
        screens.add("close " + controller.get().getClass().getSimpleName());
        Activity now = top();
        if (wasTop && now != null && mPaused.remove(now)) {
            mStack.get(mStack.size() - 1).resume();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityOf(Intent intent) {
        if (intent.getComponent() == null || !mApp.getPackageName().equals(intent.getComponent().getPackageName())) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object read(Field field) {
        return read(field, null);
    }

    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void restore(Field field, Object value) {
        try {
            field.set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
