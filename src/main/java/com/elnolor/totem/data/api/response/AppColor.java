/*
 * Describes one named colour entry, either as a single code string or as a JsonArray of banner
 * values. Each constructor fills only one of code and bannerArray and leaves the other null, so a
 * reader must check which form an entry uses. The static strings hold the entry names, such as
 * tint or banner_gradients.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.JsonArray;

public class AppColor {
    private String name;
    private String code;
    private JsonArray bannerArray;

    public AppColor(String name, String colorValue) {
        this.name = name;
        this.code = colorValue;
    }

    /**
     * List-valued form; code stays null for instances built here.
     */
    public AppColor(String name, JsonArray jsonArray) {
        this.name = name;
        this.bannerArray = jsonArray;
    }

    public static String TAB_SELECTED = "tab_bar_selected";
    public static String TAB_DESELECTED = "tab_bar_deselected";
    public static String HIGHLIGHT = "highlight";
    public static String UI_TINT = "tint";
    public static String UI_TINT_ALT = "tint_alt";
    public static String UI_TITLE = "title_text";
    public static String UI_PROFILE_BACKGROUND = "profile_background";
    public static String UI_PROFILE_FOREGROUND = "profile_foreground";
    public static String STATUS_BAR_BACKGROUND = "status_bar";
    public static String TOOLBAR_BACKGROUND = "navigation_bar_background";
    public static String TOOLBAR_BUTTON = "navigation_bar_button";
    public static String TOOLBAR_TEXT = "navigation_bar_text";
    public static String BANNER_GRADIENTS = "banner_gradients";

    /**
     * Null for instances built from a colour string.
     */
    public JsonArray getBannerArray() {
        return bannerArray;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null for instances built from a JsonArray; setCode can fill it later.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
