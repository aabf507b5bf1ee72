package com.elnolor.totem.feature.linkpreview;

import java.net.URL;
import java.util.ArrayList;

public class SearchUrls {
    public static final int ALL = 0;
    public static final int FIRST = 1;

    /**
     * Parse URL's from the input text
     * @param INPUT_TEXT
     * @return ArrayList<String>
     *
     * Example: ArrayList<String> myUrls = SearchUrls.matches(textFromHtmlAboveOrEmail)
     */

    public static ArrayList<String> matches(String INPUT_TEXT) {
        return matches(INPUT_TEXT, ALL);
    }
    /**
     * Parse URL's from the input text
     * @param INPUT_TEXT
     * @param RETURN_QUANTITY
     * @return ArrayList<String>
     *
     * Example: ArrayList<String> myUrls = SearchUrls.matches(textFromHtmlAboveOrEmail)
     */

    public static ArrayList<String> matches(String INPUT_TEXT, int RETURN_QUANTITY) {

        // An empty list comes back when no word parses as a URL. A null input throws.
        ArrayList<String> result = new ArrayList<>();

        // Search for URL's in the input text
        for ( String word : INPUT_TEXT.split(" ") ) {
            try {
                // Validate possible url
                URL url = new URL(word);
                result.add(url.toString());
            } catch (Exception ignore) { }
            // Break out of the loop, if needed
            if (RETURN_QUANTITY == FIRST && result.size() > 0)
                break;
        }

        return result;
    }
}
