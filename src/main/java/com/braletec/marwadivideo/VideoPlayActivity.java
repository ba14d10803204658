package com.braletec.marwadivideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.braletec.marwadivideo.model.Video;

/**
 * Shows the title of the video passed under the "Video" extra and plays its address.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // The starter must put a Video under "Video"; without it video is null and the next line
        // throws.
        Video video = (Video) getIntent().getSerializableExtra("Video");
        ((TextView) findViewById(R.id.title)).setText(video.getTitle());
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(video.getUrl());
        // Playback starts as soon as the screen is created.
        videoView.start();
    }
}
