/*
 * A video's title and playable address; Serializable so an Intent extra can carry it to
 * VideoPlayActivity.
 */
package com.braletec.marwadivideo.model;

import java.io.Serializable;

public class Video implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
