/*
 * Read-only holder for app links and texts, filled by Gson through Config. There are no setters,
 * so each field keeps what the JSON gives and is null when its key is missing.
 */
package com.facebook.m.network.model;

public class AppConfig {

    private FollowLink feedbackContact;
    private String youtubeChannel;
    private String facebookPage;
    private String shareText;
    private String moreApps;
    private String privacyPolicy;

    public FollowLink getFeedbackContact() {
        return feedbackContact;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public String getShareText() {
        return shareText;
    }

    public String getMoreApps() {
        return moreApps;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
