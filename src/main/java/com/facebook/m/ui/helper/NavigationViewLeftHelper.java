/*
 * A navigation view on top of the SDK's MainNavigationView that keeps the base setup and then
 * gives the view a white background.
 */
package com.facebook.m.ui.helper;

import android.content.Context;
import android.util.AttributeSet;

import core.sdk.ui.MainNavigationView;

import galo.anime.popcorn.R;

public class NavigationViewLeftHelper extends MainNavigationView {
    public NavigationViewLeftHelper(Context context) {
        super(context);
    }

    @Override
    public void setupUI() {
        // The base setup runs first, so the white background is applied after it.
        super.setupUI();
        setBackgroundResource(R.color.white);
    }

    public NavigationViewLeftHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationViewLeftHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
