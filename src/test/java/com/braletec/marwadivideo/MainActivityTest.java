package com.braletec.marwadivideo;

import static org.junit.Assert.assertEquals;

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
}
