/*
 * Runs the one Robolectric test, Phone.start, from a plain main method. The test launches the app
 * through Screen.launch and lets the main thread settle. It then prints the texts the screen
 * shows, and those of any dialog on top, and draws both into target/start-screen.png. The exit
 * code tells whether the run passed.
 */
package com.DrateTra.host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a phone would: the backend stand-in on loopback, then the
 * activity that answers Android's launcher intent. Prints what the screen shows and saves a
 * screenshot to target/start-screen.png. Run it with: mvn -q test-compile exec:exec@start
 */
public class StartApp {

    public static void main(String[] args) {
        // Set before runClasses so that it is already in place when the Robolectric runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Stack traces are printed first; the exit status is 0 only when every test passed, so a
        // script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {

        @Test
        public void start() throws Exception {
            Activity activity = Screen.launch();
            // Idles the main looper, sleeps so that backend replies on other threads can arrive,
            // then idles again so that their posted results reach the views.
            Screen.waitFor(() -> true);
            Thread.sleep(500);
            Screen.waitFor(() -> true);
            View decor = activity.getWindow().getDecorView();
            System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + Screen.texts(decor));
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            decor.draw(canvas);
            Dialog dialog = Screen.dialog();
            if (dialog != null) {
                View dialogView = dialog.getWindow().getDecorView();
                System.out.println("Dialog " + dialog.getClass().getSimpleName() + ": " + Screen.texts(dialogView));
                // Dims the screen under the dialog with half-transparent black (alpha 0x80).
                canvas.drawColor(Color.argb(0x80, 0, 0, 0));
                // Centres the dialog: a 1080-wide screen and a 900-wide dialog give an x offset of
                // 90.
                canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot " + file.getAbsolutePath());
        }
    }
}
