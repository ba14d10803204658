/*
 * Static helpers that keep app settings and counters in one private SharedPreferences file, plus a
 * loader for bundled fonts. saveSetting stores the fields of a Setting and also increments the
 * open counter, which shouldShowRateDialog and shouldShowLocalAdsDialog read to decide whether a
 * dialog is due. Every preferences method reopens the same file by SHARED_PREFS, so the keys below
 * are the only state they share. Writes use apply, which queues the change to disk in the
 * background.
 */
package com.braletec.marwadivideo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.braletec.marwadivideo.R;
import com.braletec.marwadivideo.model.Setting;

public class Util {

    public static final String USER_ID = "userid";

    /**
     * Only saveSetting writes this counter, so it advances once per saveSetting call rather than
     * by itself.
     */
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";

    public static final String SHARED_PREFS = "sharedPrefs";

    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";

    public static Typeface getTypeface(Context context, String font) {
        // The font argument is a file name under the assets fonts folder; for example,
        // MUKTAVANI_BOLD resolves to fonts/MuktaVaani-Bold.ttf.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Returns an empty string until saveUserId has stored an id.
        return sharedPreferences.getString(USER_ID, "");
    }

    public static int getAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Defaults to 1 before saveSetting has ever run, matching the value its first run stores.
        return sharedPreferences.getInt(APP_OPEN_COUNT, 1);
    }

    public static String getYoutubeApiKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to the apiKey string resource until saveSetting stores a key.
        return sharedPreferences.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.apiKey));
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isRated = sharedPreferences.getBoolean(IS_APP_RATED, false);
        if (!isRated) {
            int openCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
            // Shows on every third count, e.g. 3, 6 and 9, and never again after
            // saveAppRatedToTrue has been called.
            return openCount % 3 == 0;
        }
        return false;
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int localImgAdFrequency = sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY, 0);
        // A frequency of 0, also the default when none was saved, disables the dialog and keeps
        // the modulo below from dividing by zero; with frequency 4, counts 4 and 8 show it.
        if (localImgAdFrequency != 0) {
            int openCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
            return openCount % localImgAdFrequency == 0;
        }
        return false;
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());
        // Any positive value turns ads on; zero or a negative value turns them off.
        if (setting.getAds_visibility() > 0) {
            editor.putBoolean(ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(ADS_VISIBILITY, false);
        }
        // Reads with a default of 0, so the first call stores 1, the same value the readers assume
        // when the key is absent.
        int openCount = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        editor.putInt(APP_OPEN_COUNT, openCount + 1);
        editor.apply();
    }

}
