package com.elnolor.totem.feature.linkpreview;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Shared image sources for the picking strategies: the page's meta image and its <img> tags. The
 * image quantity caps how many urls either source returns.
 */
abstract class BaseImagePickingStrategy implements ImagePickingStrategy {

    private int imageQuantity = 1;

    @Override
    public int getImageQuantity() {
        return imageQuantity;
    }

    @Override
    public void setImageQuantity(int maxImages) {
        this.imageQuantity = maxImages;
    }

    /**
     * The "image" meta tag (og:image, twitter:image or image_src, as TextCrawler collected it), as
     * a modifiable list that is empty when there is none.
     */
    protected List<String> getMetaImage(HashMap<String, String> metaTags) {
        List<String> images = new ArrayList<>();
        String image = metaTags.get("image");
        if (image != null && !image.isEmpty()) {
            images.add(image);
        }
        return images;
    }

    /**
     * Absolute srcs of the page's <img> tags in page order, up to the image quantity. Stops early
     * when the crawl was cancelled.
     */
    protected List<String> getImagesFromImgTags(AsyncTask asyncTask, Document document) {
        List<String> images = new ArrayList<>();
        for (Element img : document.select("img[src]")) {
            if (asyncTask != null && asyncTask.isCancelled()) {
                break;
            }
            String src = img.absUrl("src");
            if (src.isEmpty()) {
                src = img.attr("src");
            }
            if (!src.isEmpty() && !images.contains(src)) {
                images.add(src);
            }
            if (imageQuantity > 0 && images.size() >= imageQuantity) {
                break;
            }
        }
        return images;
    }
}
