package com.lorreto.fithub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorreto.fithub.ui.intro.FithubIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program (README: the start command): the API server stand-in, then the manifest's
 * launcher activity under Robolectric. It prints the texts on the screen and saves the screen as
 * target/start-screen.png. Not one of the tests; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in at " + ApiServer.get().url("/api/"));
        Activity screen = Robolectric.buildActivity(FithubIntro.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Idling lets work the screen posts during startup run before the view tree is measured
        // and drawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = screen.getWindow().getDecorView();
        // Exact 1080 by 1920 specs fix the layout size regardless of the emulated device, and they
        // match the bitmap so the drawing fills it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(decor);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist, so the run expects it to
        // be there.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first and prints every non-empty TextView. A view that is not
     * VISIBLE is skipped together with all its children, so hidden text is never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
