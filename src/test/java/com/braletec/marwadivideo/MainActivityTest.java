/*
 * Launches the app through StubbedApp and checks three paths a user takes: the home feed's first
 * page; a first launch's saved user id, settings and History feed; and a tap that opens the player
 * with the tapped video's title and address.
 */
package com.braletec.marwadivideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.VideoView;

import com.braletec.marwadivideo.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startListsTheFirstPageOfTheHomeFeed() throws Exception {
        MainActivity activity = StubbedApp.launch();
        assertEquals(Arrays.asList("Ghoomar Dance", "Kesariya Balam", "Padharo Mhare Des", "Ramdevji Bhajan",
                "Morning Aarti", "Village Wedding Skit", "Seth and the Camel", "Chai Shop Jokes",
                "Ghoomar for Beginners", "Desert Stand-up Night"), StubbedApp.titles(activity));
    }

    @Test
    public void firstLaunchSavesTheUserIdAndSettingsAndFeedsSendTheId() throws Exception {
        MainActivity activity = StubbedApp.launch();
        // launch returns only once an id is saved; the server hands this device 1.
        assertEquals("1", Util.getUserId(activity));
        // Settings are requested after the id arrives, later than launch waits for, so this waits
        // for the saved key.
        StubbedApp.idleUntil(() -> Util.getYoutubeApiKey(activity).equals("stub-youtube-key"));
        // One saved settings reply counts as one open.
        assertEquals(1, Util.getAppOpenCount(activity));
        StubbedApp.menu(activity, "History");
        assertEquals(Arrays.asList("Village Wedding Skit", "Desert Stand-up Night", "Padharo Mhare Des"), StubbedApp.titles(activity));
    }

    @Test
    public void aTapOnARowPlaysThatVideo() throws Exception {
        // Position 1 is the second row, Kesariya Balam, as the first test lists.
        Activity player = StubbedApp.tap(StubbedApp.launch(), 1);
        assertEquals("Kesariya Balam", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("http://example.com/v2.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }
}
