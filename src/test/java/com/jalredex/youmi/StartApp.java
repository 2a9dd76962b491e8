/*
 * Runs the whole app under Robolectric for a person to watch. A StubServer is started and the app
 * pointed at it, settings and an installed WeChat come from system properties, the step service
 * starts, and WelcomeYMActivity is launched. launch and follow keep a back stack of
 * ActivityControllers like a phone's. After each step follow lets the app run, moves on to any
 * screen of this app that was started, prints intents to other apps, pops finished screens and has
 * show print and screenshot the top screen. Each word of -Dtaps is then played against that screen
 * or its showing dialog.
 */
package com.jalredex.youmi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.SharedPrefs;

import com.jalredex.youmi.ui_ym.activity.WelcomeYMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Predicate;

import backend.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone does, for a person to try it (README: the start command).
 * Application, then the launcher and on; prints each screen's texts, writes a PNG of
 * each, and performs the taps given in -Dtaps in order (README lists them). Screens of
 * other apps are printed as their intents, not followed. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts screenshots, so file names sort in the order screens were shown.
     */
    private int screenNumber;
    /**
     * The toast already printed: the latest toast stays latest across later steps, and this keeps
     * it from printing again.
     */
    private Toast lastToast;
    /** The back stack: the screen on top is the one shown. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Permission requests the runner has answered already. */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void run() throws Exception {
        // The server runs for the whole session and stops only after the last tap.
        StubServer server = new StubServer(0).start();
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "sp_app_interface_domain", server.url());
        System.out.println("backend stand-in at " + server.url());
        // -Dprefs="KEY=value,...": the app's settings that its server would otherwise have given.
        for (String pref : System.getProperty("prefs", "").split(",")) {
            // A limit of 2 keeps any further '=' in the value; entries without '=', including the
            // one empty entry of an absent property, are skipped.
            String[] kv = pref.trim().split("=", 2);
            if (kv.length < 2) continue;
            // The value's form picks the type: "true" or "false" gives a boolean, a whole number
            // such as "-3" an int, anything else a string, so a string setting of digits can't be
            // given.
            if (kv[1].equals("true") || kv[1].equals("false")) {
                SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), kv[0], Boolean.parseBoolean(kv[1]));
            } else if (kv[1].matches("-?\\d+")) {
                SharedPrefs.putInt(RuntimeEnvironment.getApplication(), kv[0], Integer.parseInt(kv[1]));
            } else {
                SharedPrefs.putString(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
            }
        }
        if ("installed".equals(System.getProperty("wechat"))) {
            // -Dwechat=installed: the phone has WeChat, signed, as the WeChat SDK reads it.
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.applicationInfo = new ApplicationInfo();
            wechat.applicationInfo.packageName = wechat.packageName;
            wechat.signatures = new Signature[]{new Signature("30820122300d")};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        }
        // Started before the first screen, so screens that bind to the step service reach it.
        Phone.startStepService();
        // launch pushes the screen and follows it, so activity is already the screen on top after
        // any screens the welcome screen opened or closed.
        Activity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeYMActivity.class));
        String taps = System.getProperty("taps", "").trim();
        // An empty property gives no taps; splitting it would give one empty tap.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
            // Once the last screen has closed there is nothing to tap, and the remaining taps are
            // dropped.
            if (stack.isEmpty()) break;
            System.out.println("\n> tap " + tap);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog takes the taps, as it covers the screen; otherwise the activity's
            // window is searched.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            // Tap forms: android.name(args) calls the page bridge, back, grant or deny, steps:N,
            // text:words for the first shown TextView containing words, and any other word is a
            // view id name in the app's package.
            if (tap.startsWith("android.")) {
                callBridge(activity, tap);
            } else if (tap.equals("back")) {
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed(); else activity.onBackPressed();
            } else if (tap.equals("grant") || tap.equals("deny")) {
                answerPermissions(tap.equals("grant"));
            } else if (tap.startsWith("steps:")) {
                // N is a total since boot, not an increment: steps:100 then steps:150 means 50
                // more steps.
                Phone.walk(Float.parseFloat(tap.substring("steps:".length())));
            } else {
                View view;
                if (tap.startsWith("text:")) {
                    String words = tap.substring("text:".length());
                    view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(words));
                } else {
                    // getIdentifier gives 0 for an unknown name, which becomes null so it is
                    // reported instead of searched.
                    int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                    view = id == 0 ? null : root.findViewById(id);
                }
                if (view == null) {
                    System.out.println("no view " + tap + " on this screen");
                    // A tap with no view skips follow, so the screen is not printed again for a
                    // tap that did nothing.
                    continue;
                }
                view.performClick();
            }
            // Every performed tap is followed, which may return another activity when the tap
            // opened or closed a screen.
            activity = follow(activity);
        }
        server.stop();
    }

    /**
     * Answers the last permission request that the app made and that is not answered yet, as
     * the phone's permission dialog does: the permissions are granted (or denied) and the
     * activity gets the request's code with the results.
     */
    private void answerPermissions(boolean grant) {
        // ArrayDeque iterates from the head where push adds, so the top screen is asked first; the
        // first screen with a new request gets the answer and the method returns.
        for (ActivityController<? extends Activity> controller : stack) {
            Activity asking = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
            // Only each activity's last request is seen; add returns false for one answered
            // before, so no request is answered twice.
            if (request == null || !answered.add(request)) continue;
            String[] permissions = request.requestedPermissions;
            if (grant) {
                // The application-wide grant or denial makes later permission checks agree with
                // the results delivered below.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
            }
            int[] results = new int[permissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            System.out.println((grant ? "granted " : "denied ") + String.join(", ", permissions) + " (request " + request.requestCode + ")");
            // Delivered as the phone delivers it, so the activity may ask again afterwards.
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            // The method is not public API, so it is called by reflection with its exact parameter
            // types.
            ReflectionHelpers.callInstanceMethod(Activity.class, asking, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
            return;
        }
        // Reached when no screen has a new request, for example when grant is tapped twice.
        System.out.println("no permission was asked");
    }

    /** The first shown view, depth first, that matches. */
    private View find(View view, Predicate<View> match) {
        // A view that is not shown ends the search of its whole subtree, so views inside hidden or
        // gone parents never match.
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Plays a page's button: "android.method(a,b)" calls the JS bridge method that the page on
     * screen registered as "android", with numbers as ints and other words as strings.
     */
    private void callBridge(Activity activity, String call) throws Exception {
        // Only the activity's own window is searched, so a page inside a dialog is not found.
        WebView page = (WebView) find(activity.getWindow().getDecorView(), v -> v instanceof WebView);
        Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface("android");
        if (bridge == null) {
            System.out.println("no web page on this screen");
            return;
        }
        // For "android.doIt(3,abc)" name is "doIt" and inside is "3,abc".
        String name = call.substring("android.".length(), call.indexOf('('));
        String inside = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).trim();
        // Empty parentheses give no arguments rather than one empty string.
        String[] args = inside.isEmpty() ? new String[0] : inside.split(",");
        // Methods match by name and argument count only; with several overloads of that count, the
        // first that getMethods returns is called.
        for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Each argument is trimmed; an int parameter gets Integer.parseInt and any
                    // other gets the string, so " 5" is 5 for int and "5" for String.
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(args[i].trim()) : args[i].trim();
                }
                method.invoke(bridge, values);
                return;
            }
        }
        System.out.println("the bridge has no " + name + " with " + args.length + " arguments");
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK destroys every screen on the stack before the new one starts.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        }
        // A top screen that already called finish() is destroyed now instead of being kept
        // underneath; otherwise it is only paused and stopped so it can be restarted when the new
        // screen closes.
        if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        // setup() takes the new screen through create, start, resume and visible with the given
        // intent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
        // Following at once handles a screen that starts another or finishes as soon as it is
        // created.
        return follow(controller.get());
    }

    /** Lets the app run, goes on to a screen it started, and shows what is on screen. */
    private Activity follow(Activity activity) throws Exception {
        // settle runs first, so work the last step posted, such as delayed starts or network
        // replies, has happened before started intents are read.
        settle();
        Intent next;
        // Started intents queue on the application's shadow and are taken in order until one
        // belongs to this app.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent of this package is launched, which pushes and follows it, so that nested
            // follow reads the rest of the queue.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                return launch(next);
            }
            // Another app's screen (browser, WeChat, installer, permission dialog): shown, not followed.
            StringBuilder extras = new StringBuilder();
            if (next.getExtras() != null) {
                for (String key : next.getExtras().keySet()) {
                    Object value = next.getExtras().get(key);
                    // Array extras print their contents rather than the array's identity string.
                    extras.append(' ').append(key).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
                }
            }
            System.out.println("intent to another app: action=" + next.getAction() + " data=" + next.getData() + " type=" + next.getType()
                    + " component=" + (next.getComponent() == null ? null : next.getComponent().flattenToShortString()) + " extras={" + extras.toString().trim() + "}");
        }
        // A finished screen is destroyed and the one below is restarted and resumed, then followed
        // again, since restarting may start or finish screens too.
        if (activity.isFinishing()) {
            System.out.println("[" + activity.getClass().getSimpleName() + " closed]");
            stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("[the app is closed]");
                // With the stack empty the closed activity is returned, and the tap loop stops at
                // its next check.
                return activity;
            }
            activity = stack.peek().restart().resume().get();
            return follow(activity);
        }
        show(activity);
        return activity;
    }

    private void settle() throws InterruptedException {
        // The app's clock moves with the wait, so work it posts for later runs as on a phone.
        for (int i = 0; i < 15; i++) {
            // 15 rounds give 1.5 s of real sleep for background threads and 1.5 s of app time run
            // on the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Toast toast = ShadowToast.getLatestToast();
        // Compared by identity, so a new toast prints even when its text repeats the last one.
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
    }

    private void show(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same choice as the tap loop, so the texts printed are the ones the taps search.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + (root != activity.getWindow().getDecorView() ? " + dialog" : ""));
        printTexts(root);
        View screen = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size, and no bitmap is made for it.
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (root != screen) {
                // A dialog shows over the screen: lay its window out and draw it in the middle.
                root.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
                // The AT_MOST specs cap the dialog at the screen's size; laying it out at the
                // origin gives it that measured size before drawing.
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
                // Dims the screen under the dialog with translucent black, ARGB with alpha 0x99.
                canvas.drawColor(0x99000000);
                // A 1080x1920 screen and a 900x600 dialog shift drawing by 90 and 660, which
                // centres the dialog.
                canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
            }
            // Names such as 3-MainYMActivity.png keep their order across screens of the same
            // class; the folder is relative to the working directory.
            File png = new File("target/screens/" + (++screenNumber) + "-" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getPath());
        }
    }

    private void printTexts(View view) {
        // A view that is invisible or gone ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A WebView is listed by the URL it last loaded, since its page has no views to print.
        if (view instanceof WebView) {
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view with an id gets its resource name in brackets, the name a tap by id uses.
            String id = view.getId() == View.NO_ID ? "" : " [" + view.getResources().getResourceEntryName(view.getId()) + "]";
            System.out.println("  " + ((TextView) view).getText() + id);
        } else if (view.isClickable() && view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println("  (tap) [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
