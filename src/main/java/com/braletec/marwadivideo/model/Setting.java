/*
 * Settings from the server, filled in by Gson: each field name must match its JSON key as spelled,
 * since no other naming is declared. Keys that a reply leaves out stay null or 0, as saving an
 * empty object in UtilTest does.
 */
package com.braletec.marwadivideo.model;

public class Setting {

    private String exit_image_link;
    private String exit_image_click_link;
    private String youtube_api_key;
    private String local_ad_click_link;
    /**
     * 0 turns the local ad off, as UtilTest checks.
     */
    private int local_ad_frequency;
    private String local_ad_img_type;
    private String local_ad_img_link;
    /**
     * Saved as visible only when it is positive.
     */
    private int ads_visibility;

    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    public int getAds_visibility() {
        return ads_visibility;
    }
}
