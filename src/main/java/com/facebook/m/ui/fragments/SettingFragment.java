/*
 * Builds the settings screen in code as a vertical list of four tiles: movie notifications, system
 * permission, terms and feedback. Each tile is created with a null listener. The feedback tile
 * takes the fragment itself, while the others take the hosting activity.
 */
package com.facebook.m.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.facebook.m.ui.tiles.FeedbackTile;
import com.facebook.m.ui.tiles.NotificationMoviesTile;
import com.facebook.m.ui.tiles.SystemPermissionTile;
import com.facebook.m.ui.tiles.TermTile;

public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new NotificationMoviesTile(requireActivity(), null).getView());
        layout.addView(new SystemPermissionTile(requireActivity(), null).getView());
        layout.addView(new TermTile(requireActivity(), null).getView());
        layout.addView(new FeedbackTile(this, null).getView());
        return layout;
    }
}
