package com.caltelix.utils;

import com.google.android.gms.ads.AdView;

/**
 * One row of a news list: an article (id, title, content, img) or, in place of one, a banner ad.
 */
public class NewsAppObj {

    private String id;
    private String title;
    private String content;
    private String img;
    private AdView adView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }
}
