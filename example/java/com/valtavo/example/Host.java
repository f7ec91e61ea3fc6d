package com.valtavo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for Android and the player: runs the example game under Robolectric and reads a
 * player's commands from standard input (see README). Activities the SDK starts are started here,
 * as Android would start them. {@code -Dexample.pool=true} runs the pool framework's game instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** How many of the toasts shown so far the last screen() printed. */
    private static int toastsSeen;

    public static void main(String[] args) {
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        System.exit(junit.run(Host.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Class<? extends Activity> game = Boolean.getBoolean("example.pool") ? PoolGameActivity.class : GameActivity.class;
        addAccelerometer();
        addMediaInfo();
        String markers = System.getProperty("example.markers", "");
        if (!markers.isEmpty()) {
            pack(markers.split(","));
        }
        start(game, new Intent(RuntimeEnvironment.getApplication(), game));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "screen":
                        System.out.print(screen());
                        break;
                    case "tap":
                        System.out.println(tap(line.trim().substring(4)) ? "tapped" : "no such view");
                        break;
                    case "type":
                        type(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "");
                        break;
                    case "back":
                        back();
                        break;
                    case "wait":
                        waitFor(Double.parseDouble(w[1]));
                        break;
                    case "shot":
                        shot(w[1]);
                        break;
                    case "drag":
                        String[] d = line.trim().split(" +");
                        touch(clickables().get(Integer.parseInt(d[1])), Integer.parseInt(d[2]), Integer.parseInt(d[3]));
                        break;
                    case "shake":
                        shake();
                        break;
                    case "link":
                        System.out.println(link(w[1]) ? "handled by the SDK" : "loaded");
                        break;
                    default:
                        if (!w[0].isEmpty()) {
                            System.out.println("commands: screen, tap TEXT|N, type N TEXT, drag N DX DY, shake, link URL,"
                                    + " back, wait SECONDS, shot FILE, quit");
                        }
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            waitFor(0.1);
        }
    }

    /** The game's package as installed: the manifest's meta-data and the APK's path, which XiPuSDKApplication reads. */
    public static ApplicationInfo installed(Context app) {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
    }

    /** Writes an APK whose META-INF holds the packer's MARKERS (use_splash_true, use_jrtt, ...); returns its path. */
    public static String markedApk(String... markers) {
        try {
            File apk = File.createTempFile("marked", ".apk");
            apk.deleteOnExit();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                for (String marker : markers) {
                    zip.putNextEntry(new ZipEntry("META-INF/" + marker));
                    zip.closeEntry();
                }
            }
            return apk.getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Installs the game from an APK packed with MARKERS, then loads them as XiPuSDKApplication.onCreate does. */
    public static void pack(String... markers) {
        Application app = RuntimeEnvironment.getApplication();
        installed(app).sourceDir = app.getApplicationInfo().sourceDir = markedApk(markers);
        ParamUtil.loadConfig(app);
        ParamUtil.initMediaSDK(app);
    }

    /** Starts an activity as Android would, and makes it the top one. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Lets real time pass while the main looper runs, starting the activities the SDK asked for. */
    public static void waitFor(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            startPending();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void startPending() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                if (intent.getComponent() == null) {
                    System.out.println("opens outside the game: " + intent);
                    continue;
                }
                start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            } catch (ClassNotFoundException e) {
                System.out.println("no such activity: " + intent);
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                activities.remove(i).pause().stop().destroy();
            }
        }
    }

    /** The activity on top. */
    public static Activity topActivity() {
        return activities.get(activities.size() - 1).get();
    }

    /** The top window: the newest showing dialog or popup, else the top activity. */
    public static View top() {
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).getVisibility() == View.VISIBLE) {
                return views.get(i);
            }
        }
        return topActivity().getWindow().getDecorView();
    }

    /**
     * Texts, numbered edit fields and numbered clickable views of the top window, the page its
     * WebView loaded last, and the toasts shown since the last screen.
     */
    public static String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + " "
                + topActivity().getClass().getSimpleName() + "\n");
        List<View> edits = new ArrayList<>();
        List<View> clicks = new ArrayList<>();
        collect(top(), edits, clicks, out);
        for (int i = 0; i < edits.size(); i++) {
            out.append("edit ").append(i).append(": ").append(label(edits.get(i))).append("\n");
        }
        for (int i = 0; i < clicks.size(); i++) {
            out.append("click ").append(i).append(": ").append(label(clicks.get(i))).append("\n");
        }
        String page = pageUrl();
        if (page != null) {
            out.append("page: ").append(page).append("\n");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("toast: ").append(toastText(toasts.get(toastsSeen))).append("\n");
        }
        return out.toString();
    }

    private static void collect(View v, List<View> edits, List<View> clicks, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            edits.add(v);
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("text: ").append(((TextView) v).getText()).append("\n");
        }
        if ((v.isClickable() || takesTouches(v)) && v.isEnabled() && !(v instanceof EditText)) {
            clicks.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), edits, clicks, out);
            }
        }
    }

    private static String label(View v) {
        if (v instanceof EditText) {
            return "[" + ((EditText) v).getText() + "] hint " + ((EditText) v).getHint();
        }
        StringBuilder text = new StringBuilder();
        texts(v, text);
        String label = text.toString().trim();
        if (label.isEmpty() && v.getContentDescription() != null) {
            label = v.getContentDescription().toString().trim();
        }
        return label.isEmpty() ? v.getClass().getSimpleName() : label;
    }

    private static void texts(View v, StringBuilder text) {
        if (v instanceof TextView) {
            text.append(((TextView) v).getText()).append(" ");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** A view of the SDK's own that handles its touches itself (the floating ball, the mini-game entry). */
    private static boolean takesTouches(View v) {
        try {
            return !v.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass().getName().startsWith("android.");
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The first view of V's tree (V first, then its children's trees in turn) that matches, or null. */
    public static View find(View v, Predicate<View> which) {
        if (which.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The WebView of the top window, or null. */
    private static WebView topWebView() {
        return (WebView) find(top(), WebView.class::isInstance);
    }

    /** The page the WebView of the top window loaded last, or null. */
    public static String pageUrl() {
        WebView web = topWebView();
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** The text a toast shows: Robolectric keeps it in the toast's shadow only. */
    private static Object toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return text.get(Shadow.extract(toast));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<View> clickables() {
        List<View> clicks = new ArrayList<>();
        collect(top(), new ArrayList<>(), clicks, new StringBuilder());
        return clicks;
    }

    /**
     * Clicks the clickable view numbered N, or the one whose text is TEXT, else the first that holds
     * it; a view without a click listener gets a touch down and up instead.
     */
    public static boolean tap(String what) {
        List<View> clicks = clickables();
        View target = null;
        if (what.matches("\\d+")) {
            int n = Integer.parseInt(what);
            target = n < clicks.size() ? clicks.get(n) : null;
        } else {
            for (View v : clicks) {
                String label = label(v);
                if (label.equals(what) || target == null && label.contains(what)) {
                    target = v;
                }
            }
        }
        if (target != null && !target.hasOnClickListeners()) {
            touch(target, 0, 0);
            return true;
        }
        return target != null && target.performClick();
    }

    /** A finger put on the view, moved by dx, dy and lifted; under 8 px it is a tap. */
    public static void touch(View v, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        waitFor(0.3);
    }

    /** Gives the device an accelerometer, as a phone has. */
    public static void addAccelerometer() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Lets the device's media player play the game's sounds: Robolectric's player wants to be told each file's length. */
    public static void addMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Two accelerometer readings 60 ms apart that differ a lot, as a shaken phone gives. */
    public static void shake() throws InterruptedException {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{0, 9.8f, 0}).build());
        Thread.sleep(60);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{60, -50, 40}).build());
        waitFor(0.2);
    }

    /**
     * Follows a link in the page of the top window as its WebViewClient sees it; a link that the
     * client leaves to the WebView is loaded, as a browser does. Tells whether the client took it.
     */
    public static boolean link(String url) {
        WebView web = topWebView();
        if (shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            return true;
        }
        web.loadUrl(url);
        return false;
    }

    /** Types TEXT into the edit field numbered N of the top window. */
    public static void type(int n, String text) {
        List<View> edits = new ArrayList<>();
        collect(top(), edits, new ArrayList<>(), new StringBuilder());
        ((EditText) edits.get(n)).setText(text);
    }

    public static void back() {
        View top = top();
        Activity activity = topActivity();
        if (top == activity.getWindow().getDecorView()) {
            activity.onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** Writes a PNG of the top window. */
    public static void shot(String file) throws Exception {
        View top = top();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getWidth()), Math.max(1, top.getHeight()), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
