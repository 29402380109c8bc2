/*
 * Immutable value that ties a Movix to one resolution label and the URL to download. It is
 * Serializable so DownloadService can receive it in an Intent extra and MainActivity can read it
 * back.
 */
package com.facebook.ads.model;

import com.facebook.m.network.model.Movix;

import java.io.Serializable;

public class FilePlayer implements Serializable {

    private final Movix movix;
    private final String resolution;
    private final String url;

    public FilePlayer(Movix movix, String resolution, String url) {
        this.movix = movix;
        this.resolution = resolution;
        this.url = url;
    }

    public Movix getMovix() {
        return movix;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }
}
