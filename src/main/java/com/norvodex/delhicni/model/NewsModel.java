package com.norvodex.delhicni.model;

/**
 * One row of the news screen: a banner image, the news header, or a news item with its title,
 * thumbnail and detail page.
 */
public class NewsModel {
    private boolean banner, newsHead;
    private String title, thumbnail, detailUrl;

    public NewsModel(boolean banner, boolean newsHead, String title, String thumbnail, String detailUrl) {
        this.banner = banner;
        this.newsHead = newsHead;
        this.title = title;
        this.thumbnail = thumbnail;
        this.detailUrl = detailUrl;
    }

    public boolean isBanner() { return banner; }
    public boolean isNewsHead() { return newsHead; }
    public String getTitle() { return title; }
    public String getThumbnail() { return thumbnail; }
    public String getDetailUrl() { return detailUrl; }
}
