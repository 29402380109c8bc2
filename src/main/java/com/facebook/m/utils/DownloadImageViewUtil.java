package com.facebook.m.utils;

import android.net.Uri;

import androidx.annotation.DimenRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import core.logger.Log;

import galo.anime.popcorn.R;

public class DownloadImageViewUtil {


    // ----------
    // Utilities
    // ----------
    /**
     * Create controller and attaches it to SimpleDraweeView
     * @param simpleDraweeView the view to attach the controller
     * @param url the url of the loading image
     */
    public static void executeImageView(final SimpleDraweeView simpleDraweeView, final String url, int width, int height){
        // ResizeOptions makes Fresco decode the image downsampled toward width x height instead of
        // at full size, so memory follows the target size.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width,height))
                .build();

        // Passing the old controller lets Fresco reuse it when the same view is rebound, for
        // example a recycled list item, instead of building one from scratch.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .build();

        simpleDraweeView.setController(controller);
    }

    /**
     * Create controller and attaches it to SimpleDraweeView
     * @param simpleDraweeView the view to attach the controller
     * @param url the url of the loading image
     * @param heightResourceID the dimension resource of the view height
     */
    public static void executeImageViewPosterImages(final SimpleDraweeView simpleDraweeView,
                                                    final String url,
                                                    @DimenRes int heightResourceID){
        // post() runs the block after the view's pending layout pass, so getWidth and getHeight
        // usually return measured sizes.
        simpleDraweeView.post(()->{
            int width = simpleDraweeView.getWidth();
            int height = simpleDraweeView.getHeight();
            // A zero size means the view was not laid out yet; the sizes then come from the
            // dimension resources paired with the height resource.
            if (width==0 || height==0) {
                // view has been not render,
                // a temporary code bellow
                @DimenRes int widthRes = findWidthRes(heightResourceID);
                // The height resource has no known pair, so no image request is made at all.
                if (widthRes==-1) return;
                width = simpleDraweeView.getResources().getDimensionPixelSize(widthRes);
                height = simpleDraweeView.getResources().getDimensionPixelSize(heightResourceID);
            }
            Log.i( "Width : "+width +"   Height : "+height);
            executeImageView(simpleDraweeView, url, width, height);
        });
    }

    /**
     * Returns the dimension resource used as width for the given height resource, or -1 for any
     * other id.
     */
    private static @DimenRes int findWidthRes(@DimenRes int heightResourceID){
        switch (heightResourceID) {
            case R.dimen.media_height_poster:
                return R.dimen.media_width_poster;
            case R.dimen.movix_height_big:
                return R.dimen.movix_width_big;
            case R.dimen.movix_height_small:
                return R.dimen.movix_width_small;
            case R.dimen.movix_downloaded_height:
                return R.dimen.movix_downloaded_height;
        }
        return -1;
    }
}
