/*
 * Turns one link into a SourceContent for a preview card. makePreview builds a fresh image
 * strategy and an AsyncTask for each call. The task's background step normalizes the url, fetches
 * and parses the page with jsoup, gathers meta tags through getMetaTags and putFirst, fills title,
 * description and images, and returns whether the result counts as empty. onPostExecute then hands
 * that same SourceContent and flag to the callback, so fields filled before a failure still reach
 * it.
 */
package com.elnolor.totem.feature.linkpreview;

import android.os.AsyncTask;

import java.net.URL;
import java.util.HashMap;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import timber.log.Timber;

/**
 * Crawls one link with jsoup for a preview: title, description and images, read from the Open
 * Graph / Twitter / plain meta tags first and the page itself second. The callback gets onPre
 * before the request and onPos on the main thread afterwards, with isNull true when the page could
 * not be read or gave no title.
 */
public class TextCrawler {

    private static final int TIMEOUT_MS = 10000;
    private static final String USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";

    private final ImagePickingStrategy imagePickingStrategy = new DefaultImagePickingStrategy();

    /**
     * @param imageQuantity the most image urls to collect from the page's <img> tags
     */
    public void makePreview(LinkPreviewCallback callback, String url, int imageQuantity) {
        // Each call gets its own strategy with its own image quantity, so previews with different
        // limits share no state.
        ImagePickingStrategy strategy = new DefaultImagePickingStrategy();
        strategy.setImageQuantity(imageQuantity);
        // execute() without an executor uses AsyncTask's serial executor, so several previews are
        // crawled one after another, not in parallel.
        new GetCodeTask(callback, strategy).execute(url);
    }

    private static class GetCodeTask extends AsyncTask<String, Void, Boolean> {

        private final LinkPreviewCallback callback;
        private final ImagePickingStrategy imagePickingStrategy;
        private final SourceContent sourceContent = new SourceContent();

        GetCodeTask(LinkPreviewCallback callback, ImagePickingStrategy imagePickingStrategy) {
            this.callback = callback;
            this.imagePickingStrategy = imagePickingStrategy;
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onPre();
            }
        }

        /**
         * Returns true when nothing usable was found.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            // A null or blank url skips the request; the callback then gets a SourceContent whose
            // url is still the empty default.
            if (url == null || url.trim().isEmpty()) {
                return true;
            }
            url = url.trim();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            sourceContent.setUrl(url);
            try {
                // With ignoreHttpErrors(false) jsoup throws on a non-2xx status, so error pages
                // land in the catch block and count as empty instead of being parsed.
                Connection.Response response = Jsoup.connect(url)
                        .userAgent(USER_AGENT)
                        .timeout(TIMEOUT_MS)
                        .followRedirects(true)
                        .ignoreHttpErrors(false)
                        .execute();
                Document document = response.parse();
                // response.url() is the address after redirects; only its host part, without
                // scheme or path, becomes the cannonical url.
                String finalUrl = response.url().toString();
                sourceContent.setFinalUrl(finalUrl);
                sourceContent.setCannonicalUrl(new URL(finalUrl).getHost());

                HashMap<String, String> metaTags = getMetaTags(document);

                String title = metaTags.get("title");
                if (title == null || title.isEmpty()) {
                    title = document.title();
                }
                String description = metaTags.get("description");
                // Only a missing meta description falls back to the first <p>; putFirst never
                // stores an empty value, so an empty description here means no tag and no
                // paragraph.
                if (description == null) {
                    Element paragraph = document.selectFirst("p");
                    description = paragraph != null ? paragraph.text() : "";
                }

                sourceContent.setTitle(title);
                sourceContent.setDescription(description);
                sourceContent.setImages(imagePickingStrategy.getImages(this, document, metaTags));

                // document.title() gives an empty string when there is no <title>, so a page with
                // no title meta and no <title> counts as empty even with images and a description.
                return title == null || title.isEmpty();
            } catch (Exception e) {
                Timber.e(e, "Link preview failed for %s", url);
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            if (callback != null) {
                callback.onPos(sourceContent, isNull);
            }
        }

        /**
         * Collects "title", "description" and "image" from the Open Graph tags, falling back to
         * the Twitter and plain tags. Image urls are made absolute against the page.
         */
        private static HashMap<String, String> getMetaTags(Document document) {
            HashMap<String, String> metaTags = new HashMap<>();
            putFirst(metaTags, "title", document,
                    "meta[property=og:title]", "meta[name=twitter:title]", "meta[name=title]");
            putFirst(metaTags, "description", document,
                    "meta[property=og:description]", "meta[name=twitter:description]", "meta[name=description]");
            putFirst(metaTags, "image", document,
                    "meta[property=og:image]", "meta[name=twitter:image]", "meta[itemprop=image]");
            if (!metaTags.containsKey("image")) {
                Element imageSrc = document.selectFirst("link[rel=image_src]");
                if (imageSrc != null && !imageSrc.absUrl("href").isEmpty()) {
                    metaTags.put("image", imageSrc.absUrl("href"));
                }
            }
            return metaTags;
        }

        private static void putFirst(HashMap<String, String> metaTags, String key, Document document, String... selectors) {
            for (String selector : selectors) {
                Element element = document.selectFirst(selector);
                if (element != null) {
                    // For images absUrl resolves the content against the page's base url; when
                    // that yields an empty string the raw attribute is used, so an unresolvable
                    // relative path is kept as written.
                    String value = key.equals("image") ? element.absUrl("content") : element.attr("content");
                    if (value.isEmpty()) {
                        value = element.attr("content");
                    }
                    // An element with empty content does not end the search; the next selector is
                    // tried, and the first non-empty value wins, stored trimmed.
                    if (!value.isEmpty()) {
                        metaTags.put(key, value.trim());
                        return;
                    }
                }
            }
        }
    }
}
