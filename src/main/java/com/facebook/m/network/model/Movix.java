/*
 * Serializable movie record with title, year, poster URL and flags. It is the Realm row type that
 * QueryMovix queries and the payload inside FilePlayer. It formats a title line for TextViews and
 * can start a Fresco fetch of the decoded poster.
 */
package com.facebook.m.network.model;

import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.Serializable;

public class Movix implements Serializable {

    private String title;
    private int year;
    private String poster;
    private boolean favorite;
    private long recent;
    private int order;

    public Movix(String title, int year, String poster, boolean favorite, long recent, int order) {
        this.title = title;
        this.year = year;
        this.poster = poster;
        this.favorite = favorite;
        this.recent = recent;
        this.order = order;
    }

    public String getPoster() {
        return poster;
    }

    public Spanned getTitleWithYearInHtml() {
        // The title is HTML-escaped before the markup is added, so a title such as "A<B" shows
        // literally and only the year appears small, as in "A<B (2001)".
        return HtmlCompat.fromHtml(TextUtils.htmlEncode(title) + " <small>(" + year + ")</small>",
                HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public DataSource<CloseableReference<CloseableImage>> getPosterImageDataSource() {
        // Returns null when no poster is set. Otherwise the caller owns the returned Fresco data
        // source and must close it.
        if (TextUtils.isEmpty(poster)) return null;
        return Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(poster), null);
    }
}
