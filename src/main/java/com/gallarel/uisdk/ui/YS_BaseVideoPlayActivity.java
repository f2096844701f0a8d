/*
 * Activity base carrying only a public YsSdk field, unset here.
 */
package com.gallarel.uisdk.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.gallarel.sdk.YsSdk;

public class YS_BaseVideoPlayActivity extends AppCompatActivity {
    public YsSdk ysSdk;
}
