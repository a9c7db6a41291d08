package com.selmetix.friend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selmetix.friend.stub.ChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the stand-in servers, opens the app at the launcher the manifest names and
 * goes on as a first-time user: allows location, agrees to the consent dialog, reaches MainActivity, which sends a
 * user without a token to LoginActivity. Prints each screen reached and saves a picture of it in target/start/.
 * Not a test of its own: surefire runs it only when asked for (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    private int pictures;

    @Test
    public void start() throws Exception {
        TestBackend.start();
        ChatServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("Asks for: " + String.join(", ", asked) + " -> allowed");
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(0, asked, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog consent = ShadowDialog.getLatestDialog();
        reached("consent dialog", consent.getWindow().getDecorView());
        consent.findViewById(R.id.submit).performClick();
        System.out.println("Consent: agreed");

        Activity main = open(shadowOf(splash).getNextStartedActivity());
        open(shadowOf(main).getNextStartedActivity());
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
        Activity activity = controller.get();
        // As on a device, a screen that finishes in onCreate is never shown.
        if (activity.isFinishing()) {
            System.out.println("Reached: " + screen.getSimpleName() + " (closes at once)");
        } else {
            controller.start().postCreate(null).resume().visible();
            reached(screen.getSimpleName(), activity.getWindow().getDecorView());
        }
        return activity;
    }

    private void reached(String name, View root) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Reached: " + name);
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start", String.format("%02d-%s.png", ++pictures, name.replace(' ', '-')));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file.getPath());
        } catch (Exception | LinkageError e) {
            System.out.println("  no picture: " + e);
        }
    }
}
