/* Stand-in for the tile list library's row view, written from the tiles' calls; the library is served by no registry. */
package com.tiles.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuickTileView extends LinearLayout implements View.OnClickListener {

    private QuickTile mTile;

    public QuickTileView(Context context, QuickTile tile) {
        super(context);
        mTile = tile;
    }

    void bind(QuickTile tile) {
        if (getChildCount() > 0) return;
        mTile = tile;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(tile.iconRes);
        addView(icon, new LayoutParams(padding * 2, padding * 2));

        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(getContext());
        title.setText(tile.titleRes);
        title.setTextSize(16);
        texts.addView(title);
        if (tile.summaryRes != 0) {
            TextView summary = new TextView(getContext());
            summary.setText(tile.summaryRes);
            texts.addView(summary);
        }
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        RelativeLayout action = new RelativeLayout(getContext());
        addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onBindActionView(action);
    }

    protected void onBindActionView(RelativeLayout layoutActionView) {
    }

    @Override
    public void onClick(View v) {
        if (mTile.getTileListener() != null) {
            mTile.getTileListener().onTileClick(mTile);
        }
    }
}
