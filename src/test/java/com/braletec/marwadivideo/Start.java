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

/**
 * The app's start on this machine (see README): launches it under Robolectric against the
 * stand-in server, prints the titles it lists and writes a screenshot to target/screen-0.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = StubbedApp.launch();
        show(activity, 0, "start");
    }

    private static void show(Activity activity, int step, String what) throws Exception {
        System.out.println("== " + what + ": " + activity.getTitle());
        if (activity instanceof MainActivity) {
            for (String title : StubbedApp.titles((MainActivity) activity)) {
                System.out.println("  " + title);
            }
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = "target/screen-" + step + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}
