/*
 * Follows the app from the splash to the home screen. Intro is set up and its started intent is
 * used to build MainActivity, which waits for the server data. The decor view is then laid out at
 * 480x800, its visible texts are collected and printed, and it is drawn to a PNG. Native graphics
 * mode lets that drawing produce real pixels.
 */
package com.obnetro.shwestream;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash passes to the home screen, which shows what the server serves. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void introReachesHomeWithCategoriesAndTitles() throws Exception {
        Wait.server();
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // Advances the main looper's clock two seconds, so any hand-over to home posted with a
        // delay up to that has fired.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView titles = home.findViewById(R.id.home_recycler);
        RecyclerView drawer = home.findViewById(R.id.nav_recycler);
        Wait.until(() -> drawer.getAdapter() != null && home.homeList.size() > 0);
        assertTrue(drawer.getAdapter().getItemCount() > 0);

        View root = home.getWindow().getDecorView();
        // Measured and laid out by hand at an exact size, so the texts and the bitmap come from a
        // settled layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Home screen texts:\n" + texts);
        assertTrue(texts.toString().contains(home.homeList.get(0).getTitle()));
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the views depth first and writes each non-empty text on its own line. A view that is
     * not VISIBLE is skipped together with its whole subtree, so hidden texts never count.
     */
    static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
