package com.braletec.marwadivideo;

import android.app.Activity;

public class VideoPlayActivity extends Activity {
}
