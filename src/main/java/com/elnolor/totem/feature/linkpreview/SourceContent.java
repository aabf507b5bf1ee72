package com.elnolor.totem.feature.linkpreview;

import java.util.ArrayList;
import java.util.List;

/**
 * What TextCrawler found for one link: the url as given, the url after redirects, the host it was
 * served from, title, description and candidate image urls.
 */
public class SourceContent {

    private String url = "";
    private String finalUrl = "";
    private String cannonicalUrl = "";
    private String title;
    private String description;
    private List<String> images = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getCannonicalUrl() {
        return cannonicalUrl;
    }

    void setCannonicalUrl(String cannonicalUrl) {
        this.cannonicalUrl = cannonicalUrl;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImages() {
        return images;
    }

    void setImages(List<String> images) {
        this.images = images;
    }
}
