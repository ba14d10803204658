/*
 * Picks each kind of options menu item in a newly launched app and checks the list that is shown.
 * It covers the fixed feeds, Favourites, a category and a subcategory, and a search. It also pages
 * through the home feed to its end and then refreshes. Each test gets its own activity from
 * launch, which runs before it.
 */
package com.braletec.marwadivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = StubbedApp.launch();
    }

    /** Picks the item; checks the head of a full page, or the whole of a shorter list. */
    private void assertItemLists(String item, String... titles) throws Exception {
        StubbedApp.menu(activity, item);
        List<String> listed = StubbedApp.titles(activity);
        // A list of 10 or more is a full page, so only its head is compared: a feed of 10 titles
        // checks just its first three, while HD lists fewer than 10, so all six of its titles must
        // match in order. The item's title is the failure message.
        assertEquals(item, Arrays.asList(titles), listed.size() < 10 ? listed : listed.subList(0, titles.length));
    }

    @Test
    public void eachFeedItemListsItsFeed() throws Exception {
        assertItemLists("HD", "Ghoomar Dance", "Padharo Mhare Des", "Village Wedding Skit", "Ghoomar for Beginners",
                "Desert Stand-up Night", "Evening Bhajan Sandhya");
        assertItemLists("Home", "Ghoomar Dance", "Kesariya Balam", "Padharo Mhare Des");
        assertItemLists("Trending", "Village Wedding Skit", "Kesariya Balam", "Ghoomar Dance");
        assertItemLists("Latest", "Ghoomar Dance", "Kesariya Balam", "Padharo Mhare Des");
        assertItemLists("Favourites", "Seth and the Camel", "Kesariya Balam", "Evening Bhajan Sandhya");
    }

    @Test
    public void categoryAndSubcategoryItemsListTheirVideos() throws Exception {
        assertItemLists("Songs", "Ghoomar Dance", "Kesariya Balam", "Padharo Mhare Des", "Ramdevji Bhajan",
                "Morning Aarti", "Ghoomar for Beginners", "Teej Festival Songs", "Evening Bhajan Sandhya");
        assertItemLists("Skits", "Village Wedding Skit", "Seth and the Camel", "Grandma Tells a Joke");
    }

    @Test
    public void searchListsTheTitlesWithTheKeyword() throws Exception {
        StubbedApp.search(activity, "ghoomar");
        // The match ignores case: the word is lower-case while the titles are capitalised.
        assertEquals(Arrays.asList("Ghoomar Dance", "Ghoomar for Beginners"), StubbedApp.titles(activity));
    }

    @Test
    public void scrollingPagesToTheEndAndRefreshStartsAgain() throws Exception {
        StubbedApp.scrollToEnd(activity);
        List<String> titles = StubbedApp.titles(activity);
        // A first page of 10 plus a second page of 3.
        assertEquals(13, titles.size());
        assertEquals("Grandma Tells a Joke", titles.get(12));
        // The next page is empty: paging stops, and a later scroll to the end asks for nothing.
        StubbedApp.scrollToEnd(activity);
        // Going up and back down reaches the end again, which would show the more-progress view if
        // another page were requested.
        StubbedApp.list(activity).scrollBy(0, -100000);
        StubbedApp.list(activity).scrollBy(0, 100000);
        assertNotEquals(View.VISIBLE, StubbedApp.moreProgress(activity).getVisibility());
        assertEquals(13, StubbedApp.titles(activity).size());

        StubbedApp.refresh(activity);
        // A refresh goes back to the first page alone.
        assertEquals(10, StubbedApp.titles(activity).size());
    }
}
