/*
 * Contract for picking image URLs from a parsed page and its meta tags, with an adjustable maximum
 * image count.
 */
package com.elnolor.totem.feature.linkpreview;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

public interface ImagePickingStrategy {

    List<String> getImages(AsyncTask asyncTask, Document document, HashMap<String, String> metaTags);

    int getImageQuantity();

    void setImageQuantity(int maxImages);

}
