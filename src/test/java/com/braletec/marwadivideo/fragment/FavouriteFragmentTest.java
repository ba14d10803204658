/*
 * Opens Favourites, taps the first row and checks that the player shows its title. It then calls
 * the fragment's response handler with a successful reply that has no body. A tap on row 1 must
 * still play Kesariya Balam, so the list and its row clicks stay as they were.
 */
package com.braletec.marwadivideo.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.braletec.marwadivideo.MainActivity;
import com.braletec.marwadivideo.R;
import com.braletec.marwadivideo.StubbedApp;
import com.braletec.marwadivideo.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    /**
     * tap returns the player that the row opened, and its title view names the video.
     */
    private static String playedTitle(MainActivity activity, int position) throws Exception {
        return ((TextView) StubbedApp.tap(activity, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aTapOnAFavouritePlaysItAlsoAfterARefreshWithoutABody() throws Exception {
        MainActivity activity = StubbedApp.launch();
        StubbedApp.menu(activity, "Favourites");
        assertEquals("Seth and the Camel", playedTitle(activity, 0));

        FavouriteFragment fragment = (FavouriteFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // No call is passed, so the handler must not use it.
        fragment.new FavouriteVideosCallback().onResponse(null, Response.<ArrayList<Video>>success(null));
        assertEquals("Kesariya Balam", playedTitle(activity, 1));
    }
}
