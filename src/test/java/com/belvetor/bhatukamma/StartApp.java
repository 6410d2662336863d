/*
 * A single Robolectric test that renders the launched home screen into a PNG and dumps its visible
 * texts, asserting nothing.
 */
package com.belvetor.bhatukamma;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvetor.bhatukamma.activity.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the host's part only. Robolectric starts the app from its manifest (MyApplication,
 * then the launcher activity HomeScreen), this writes a picture of the window to
 * target/home-screen.png and prints the texts the screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start and resume and makes it visible. A zero
        // window size here would make createBitmap throw.
        Activity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode this draws real pixels rather than nothing.
        window.draw(new Canvas(bitmap));
        // A relative path, so the target folder must exist, as it does after a Maven build;
        // try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/home-screen.png");
        printTexts(window);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree; visible views scrolled
        // off screen are still printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
