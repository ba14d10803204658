/*
 * Checks Util's stored settings under Robolectric, which gives each test a fresh application and
 * so a fresh open count. The tests cover the rate prompt, the local ad, the ads flag, the bundled
 * YouTube key and the named fonts.
 */
package com.braletec.marwadivideo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.braletec.marwadivideo.R;
import com.braletec.marwadivideo.model.Setting;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Saves settings as the server sends them; each save counts one open. */
    private void saveSetting(String json) {
        Util.saveSetting(context, new Gson().fromJson(json, Setting.class));
    }

    @Test
    public void ratePromptShowsOnEveryThirdCountedOpenUntilRated() {
        boolean[] shown = new boolean[6];
        for (int i = 0; i < shown.length; i++) {
            // Each empty save counts one open: across saves 1 to 6, the prompt shows only at 3 and
            // 6.
            saveSetting("{}");
            shown[i] = Util.shouldShowRateDialog(context);
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true}, shown);
        Util.saveAppRatedToTrue(context);
        // The count is still 6, which showed the prompt just before, yet rating turns it off.
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void localAdFollowsItsFrequencyAndZeroIsOff() {
        saveSetting("{\"local_ad_frequency\":0}");
        // Frequency 0 shows no local ad at the first counted open.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        saveSetting("{\"local_ad_frequency\":2}");
        // With frequency 2, the ad shows after the second counted open and not after the third.
        assertTrue(Util.shouldShowLocalAdsDialog(context));
        saveSetting("{\"local_ad_frequency\":2}");
        assertFalse(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void adsAreVisibleForAPositiveNumberOnly() {
        SharedPreferences prefs = context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE);
        saveSetting("{\"ads_visibility\":2}");
        // The default is false, so true proves that 2 was saved as visible.
        assertTrue(prefs.getBoolean(Util.ADS_VISIBILITY, false));
        saveSetting("{\"ads_visibility\":0}");
        // The default here is true, so false proves that 0 was saved as hidden.
        assertFalse(prefs.getBoolean(Util.ADS_VISIBILITY, true));
    }

    @Test
    public void youtubeKeyIsTheBundledOneBeforeAnySave() {
        // With nothing saved, the key falls back to the app's bundled string.
        assertEquals(context.getString(R.string.apiKey), Util.getYoutubeApiKey(context));
    }

    @Test
    public void getTypefaceLoadsEachNamedFont() {
        for (String font : new String[]{Util.MUKTAVANI_BOLD, Util.MUKTAVANI_MEDIUM, Util.MUKTAVANI_SEMIBOLD}) {
            assertNotNull(Util.getTypeface(context, font));
        }
    }
}
