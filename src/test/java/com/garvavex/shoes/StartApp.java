/*
 * Native graphics mode makes the decor view draw real pixels, so the PNG shows the actual screen.
 * The backend is started before the launcher and stopped in finally, even if a step throws.
 */
package com.garvavex.shoes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the backend stand-in and the
 * manifest's launcher under Robolectric, follows the screen it opens, prints that screen's texts and
 * writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(18080);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = AppRun.start(launch);
            System.out.println("launcher: " + screen.getClass().getName());
            ShadowActivity shadow = shadowOf(screen);
            // peekNextStartedActivity leaves the intent queued, so AppRun.next can still take it;
            // when the launcher started nothing, the launcher itself is the screen reported.
            Intent next = shadow.peekNextStartedActivity();
            if (next != null) {
                screen = AppRun.next(screen);
            }
            System.out.println("first screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            for (String text : AppRun.texts(root)) {
                System.out.println("  " + text);
            }
            // createBitmap throws when the decor view has zero width or height, so the screen must
            // already be laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target folder does not exist.
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
