/*
 * Launch trampoline that starts MainActivity, forwards the EXTRA_GO_TO_PAGE value and then
 * finishes at once. PAGE_DOWNLOADING is the value MainActivity checks to show the download status.
 */
package com.facebook.m.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    public static final String EXTRA_GO_TO_PAGE = "EXTRA_GO_TO_PAGE";
    public static final String PAGE_DOWNLOADING = "PAGE_DOWNLOADING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class)
                .putExtra(EXTRA_GO_TO_PAGE, getIntent().getStringExtra(EXTRA_GO_TO_PAGE)));
        finish();
    }
}
