package com.braletec.marwadivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braletec.marwadivideo.MainActivity;
import com.braletec.marwadivideo.R;
import com.braletec.marwadivideo.StubbedApp;
import com.braletec.marwadivideo.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void launch() throws Exception {
        activity = StubbedApp.launch();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private String playedTitle(int position) throws Exception {
        return ((TextView) StubbedApp.tap(activity, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aTapOnAFavouritePlaysItAlsoAfterARefreshWithoutABody() throws Exception {
        StubbedApp.menu(activity, "Favourites");
        assertEquals("Seth and the Camel", playedTitle(0));

        FavouriteFragment fragment = (FavouriteFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.new FavouriteVideosCallback().onResponse(null, Response.<ArrayList<Video>>success(null));
        assertEquals("Kesariya Balam", playedTitle(1));
    }

    @Test
    public void failedRequestsStopTheSpinnersAndPagingGoesOn() throws Exception {
        home.recyclerView.setRefreshing(true);
        home.new VideosCallback().onFailure(null, new IOException());
        assertFalse(home.recyclerView.getSwipeToRefresh().isRefreshing());
        assertEquals("Videos could not be loaded", ShadowToast.getTextOfLatestToast());

        StubbedApp.list(activity).scrollBy(0, 100000);
        home.new MoreVideosCallback().onFailure(null, new IOException());
        assertFalse(home.recyclerView.isLoadingMore());

        StubbedApp.menu(activity, "Favourites");
        FavouriteFragment favourites = (FavouriteFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        favourites.recyclerView.setRefreshing(true);
        favourites.new FavouriteVideosCallback().onFailure(null, new IOException());
        assertFalse(favourites.recyclerView.getSwipeToRefresh().isRefreshing());
        assertEquals("Favourites could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesAskedForAroundARefreshAreNeitherRepeatedNorSkipped() throws Exception {
        RecyclerView.Adapter<?> shown = StubbedApp.list(activity).getAdapter();
        HomeFragment.MoreVideosCallback asked = home.new MoreVideosCallback();
        home.onRefresh();
        StubbedApp.scrollToEnd(activity);
        StubbedApp.idleUntil(() -> StubbedApp.list(activity).getAdapter() != shown);
        asked.onResponse(null, Response.success(new ArrayList<>(Arrays.asList(new Video()))));
        StubbedApp.scrollToEnd(activity);
        List<String> titles = StubbedApp.titles(activity);
        assertEquals(Arrays.asList("Teej Festival Songs", "Evening Bhajan Sandhya", "Grandma Tells a Joke"), titles.subList(10, titles.size()));
    }
}
