/*
 * Stand-in for Tenor Android core's Result (com.tenor.android.core.model.impl), a library no
 * registry here serves. One GIF as the replacement backend sends it
 * ({"id","title","url","preview","width","height"}). getMedias() gives what the app reads, one
 * MediaCollection where "GIF_TINY" is the small preview (the full url when there is no preview)
 * and "GIF" the full GIF.
 */
package com.tenor.android.core.model.impl;

import java.util.ArrayList;
import java.util.List;

public class Result {

    private String id;
    private String title;
    private String url;
    private String preview;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<MediaCollection> getMedias() {
        String tiny = preview != null && !preview.isEmpty() ? preview : url;
        MediaCollection collection = new MediaCollection();
        collection.put("GIF_TINY", new Media(tiny, width, height));
        collection.put("GIF", new Media(url, width, height));
        List<MediaCollection> medias = new ArrayList<>();
        medias.add(collection);
        return medias;
    }
}
