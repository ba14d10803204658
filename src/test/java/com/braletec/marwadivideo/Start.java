package com.braletec.marwadivideo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start on this machine, with the steps in -Dsteps: see README. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = StubbedApp.launch();
        show(activity, "start");
        String[] steps = System.getProperty("steps", "").split(",");
        for (int i = 0; i < steps.length && !steps[i].isEmpty(); i++) {
            String step = steps[i];
            Activity shown = activity;
            if (step.startsWith("search:")) {
                StubbedApp.search(activity, step.substring(7));
            } else if (step.equals("scroll")) {
                StubbedApp.scrollToEnd(activity);
            } else if (step.equals("refresh")) {
                StubbedApp.refresh(activity);
            } else if (step.startsWith("tap:")) {
                shown = StubbedApp.tap(activity, Integer.parseInt(step.substring(4)) - 1);
            } else {
                StubbedApp.menu(activity, step);
            }
            show(shown, step);
        }
    }

    private static void show(Activity activity, String step) {
        System.out.println("== " + step + ": " + activity.getTitle());
        if (activity instanceof MainActivity) {
            for (String title : StubbedApp.titles((MainActivity) activity)) {
                System.out.println("  " + title);
            }
        } else {
            System.out.println("  " + ((android.widget.TextView) activity.findViewById(R.id.title)).getText());
        }
    }
}
