/*
 * Dialog whose whole content is a WebView loading the privacy policy URL from the bundled config,
 * so Config must be loadable when it opens.
 */
package com.facebook.m.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.facebook.m.network.model.Config;

public class TermDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.loadUrl(Config.getInstance().getApp().getPrivacyPolicy());
        return webView;
    }
}
