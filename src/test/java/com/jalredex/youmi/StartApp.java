package com.jalredex.youmi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone does, for a person to try it (README: the start command).
 * Application, then the launcher and on; prints each screen's texts, writes a PNG of
 * each, and performs the taps given in -Dtaps (view id names in order, "back" for the
 * back key). Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int screenNumber;
    private Toast lastToast;
    /** The back stack: the screen on top is the one shown. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(0).start();
        SharedPrefs.putString3(RuntimeEnvironment.getApplication(), "sp_app_interface_domain", server.url());
        System.out.println("backend stand-in at " + server.url());
        Phone.startStepService();
        Activity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeYMActivity.class));
        String taps = System.getProperty("taps", "").trim();
        for (String tap : taps.isEmpty() ? new String[0] : taps.split("[,\\s]+")) {
            System.out.println("\n> tap " + tap);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (tap.equals("back")) {
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed(); else activity.onBackPressed();
            } else {
                int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null) {
                    System.out.println("no view " + tap + " on this screen");
                    continue;
                }
                view.performClick();
            }
            activity = follow(activity);
        }
        server.stop();
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
        return follow(controller.get());
    }

    /** Lets the app run, goes on to a screen it started, and shows what is on screen. */
    private Activity follow(Activity activity) throws Exception {
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            return launch(next);
        }
        if (activity.isFinishing()) {
            System.out.println("[" + activity.getClass().getSimpleName() + " closed]");
            stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("[the app is closed]");
                return activity;
            }
            activity = stack.peek().restart().resume().get();
            return follow(activity);
        }
        show(activity);
        return activity;
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(80);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
    }

    private void show(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + (root != activity.getWindow().getDecorView() ? " + dialog" : ""));
        printTexts(root);
        View screen = activity.getWindow().getDecorView();
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + (++screenNumber) + "-" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getPath());
        }
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
