package com.facebook.m.utils;

import core.sdk.R;
import core.sdk.base.MyApplication;
import core.sdk.utils.ApplicationUtil;

/**
 * defaultBackgroundColor is resolved when the class loads, so MyApplication.mContext must be set
 * before ViewUtils is first used.
 */
public class ViewUtils {

    // ---------------
    // Fields
    // --------------
    public static int defaultBackgroundColor = MyApplication.mContext.getResources().getColor(R.color.transparentBlack95);

    // ----------
    // Utilities
    // ----------
    public static float getWidthItemView(int numberColumnToShow){
        // width of one column, computed from the screen width
        int widthScreen = ApplicationUtil.getWidthScreen(MyApplication.mContext);

        // spacing around each item view
        float spaceItemView = MyApplication.mContext.getResources().getDimension(galo.anime.popcorn.R.dimen.space_04dp);
        // Integer division drops the remainder: a 1000 px screen with 3 columns gives 333. Zero
        // columns throws ArithmeticException.
        float widthItemView = widthScreen/numberColumnToShow;

        // caution: remove left-space and right-space of each item view, because recyclerView's grid is not display left border and right border
        // so it is necessary to remove each view
        widthItemView -= spaceItemView *2;
        return widthItemView;
    }
}
