/*
 * Launches the app, prints what it shows and saves a screenshot, then does the same after each
 * step read from the steps property. Steps are comma-separated: search:word, scroll, refresh,
 * tap:N (a row counted from 1, which opens the player), or else a menu item's title. Screenshots
 * are numbered from 0 for the start.
 */
package com.braletec.marwadivideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start on this machine, with the steps in -Dsteps: see README. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = StubbedApp.launch();
        show(activity, 0, "start");
        // An unset property splits into one empty step, and the loop stops at the first empty
        // step, so none runs.
        String[] steps = System.getProperty("steps", "").split(",");
        for (int i = 0; i < steps.length && !steps[i].isEmpty(); i++) {
            String step = steps[i];
            Activity shown = activity;
            if (step.startsWith("search:")) {
                // Drops the seven characters of "search:", leaving the word.
                StubbedApp.search(activity, step.substring(7));
            } else if (step.equals("scroll")) {
                StubbedApp.scrollToEnd(activity);
            } else if (step.equals("refresh")) {
                StubbedApp.refresh(activity);
            } else if (step.startsWith("tap:")) {
                // Steps count rows from 1 and the list counts from 0, so tap:2 taps position 1.
                // Only this step changes which activity is shown.
                shown = StubbedApp.tap(activity, Integer.parseInt(step.substring(4)) - 1);
            } else {
                StubbedApp.menu(activity, step);
            }
            show(shown, i + 1, step);
        }
    }

    private static void show(Activity activity, int n, String step) throws Exception {
        System.out.println("== " + step + ": " + activity.getTitle());
        // The player has no list, so its title view is printed instead.
        if (activity instanceof MainActivity) {
            for (String title : StubbedApp.titles((MainActivity) activity)) {
                System.out.println("  " + title);
            }
        } else {
            System.out.println("  " + ((android.widget.TextView) activity.findViewById(R.id.title)).getText());
        }
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out with a nonzero size, since createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: target/screen-" + n + ".png");
    }
}
