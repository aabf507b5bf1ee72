package com.elnolor.totem.feature.linkpreview;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * Meta-tag images take precedence. The <img> tags are scanned only when the meta tags yield no
 * image.
 */
class DefaultImagePickingStrategy extends BaseImagePickingStrategy {



    @Override
    public List<String> getImages(AsyncTask asyncTask, Document document, HashMap<String,String> metaTags) {
        // Prefer images provided through the meta tags
        List<String> imageUrls = getMetaImage(metaTags);
        if (imageUrls.isEmpty()) {
            // Fall back on the HTML <img> tags
            imageUrls.addAll(getImagesFromImgTags(asyncTask, document));
        }
        return imageUrls;
    }

}
