/*
 * Keeps a process-wide cache of named color codes and turns them into Android color ints, filling
 * it from saved preferences or from built-in defaults. getColor lazily calls initColors(), which
 * seeds the known names, reads each name's stored code and falls back to the defaults until colors
 * are marked downloaded. initColors(List) replaces the cache, sends entries that carry a banner
 * array to the database, saves the rest to preferences and then sets the downloaded flag, after
 * which initDefaultColors does nothing. All state lives in the static mColors map.
 */
package com.elnolor.totem.data.godcache;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class ColorService {

    // colors cache

    private static HashMap<String, String> mColors;

    public static void initColors() {

        // Seeding the names gives getColorsFromPrefs a key set to read; when the map already
        // exists, its current keys are read instead.
        if (mColors == null) {
            initColorNames();
        }

        List<AppColor> colors = getColorsFromPrefs();
        // Nothing is stored until colors have been marked downloaded, so the defaults are used
        // until then. initDefaultColors does nothing once colors have been marked downloaded.
        if (colors.isEmpty() || !(new TotemSharedPreferences()).areAppColorsDownloaded()) {
            initDefaultColors();
            return;
        }

        // The keys already exist in the map, so this only overwrites their values with the stored
        // codes.
        for (AppColor color : colors) {
            mColors.put(color.getName(), color.getCode());
        }
    }

    public static void initColors(List<AppColor> colors) {

        // With a null list, the cache is left as it was if colors are already marked downloaded,
        // because initDefaultColors then skips its work.
        if (colors == null) {
            Timber.e("Colors list is null");
            initDefaultColors();
        } else {

            TotemSharedPreferences prefs = new TotemSharedPreferences();
            // Because the map is new, names that are absent from this list drop out of the cache
            // instead of keeping their earlier codes.
            mColors = new HashMap<>();

            for (AppColor color : colors) {
                // An entry with a banner array, such as the default BANNER_GRADIENTS one, goes
                // only to the database, so getColor returns Color.BLACK for that name.
                if (color.getBannerArray() != null) {
                    DatabaseHelper.saveBanners(color.getBannerArray());
                } else {
                    mColors.put(color.getName(), color.getCode());
                    prefs.saveColor(color.getName(), color.getCode());
                }
            }

            // Guarantees that gradients exist in the database even when the list had no banner
            // entry.
            if (DatabaseHelper.getBannerGradients() == null) {
                Timber.d("Set banner gradients to default");
                DatabaseHelper.saveBanners(getDefaultBanners());
            }
            Timber.d("Set colors");
            // The flag is set last, so it becomes true only after the cache, preferences and
            // banners are written; from then on, initColors() reads codes from preferences.
            TotemSharedPreferences.getPrefs().saveAppColorsAreDownloaded(true);
        }
    }

    public static void initDefaultColors() {
        // The flag check keeps defaults from overwriting downloaded colors; initColors(List) sets
        // the flag, so a second call here does nothing.
        if (!(new TotemSharedPreferences()).areAppColorsDownloaded()) {
            initColors(getDefaultColors());
            Timber.d("Set default colors");
        }
    }

    private static List<AppColor> getColorsFromPrefs() {
        List<AppColor> colors = new ArrayList<>();
        if (mColors != null) {
            TotemSharedPreferences prefs = new TotemSharedPreferences();
            for (String name : mColors.keySet()) {
                colors.add(new AppColor(name, prefs.getColor(name)));
            }
        }

        return colors;
    }

    private static List<AppColor> getDefaultColors() {
        List<AppColor> colors = new ArrayList<>();
        // Only the status bar default depends on TotemApplication.Companion.isTotemApp().
        if (TotemApplication.Companion.isTotemApp()) {
            colors.add(new AppColor(AppColor.STATUS_BAR_BACKGROUND, "#0c9eb0"));
        } else {
            colors.add(new AppColor(AppColor.STATUS_BAR_BACKGROUND, "#D02073"));
        }
        colors.add(new AppColor(AppColor.HIGHLIGHT, "#ffe7f9fc"));
        colors.add(new AppColor(AppColor.TOOLBAR_BACKGROUND, "#0fc6dc"));
        colors.add(new AppColor(AppColor.TOOLBAR_TEXT, "#ffffffff"));
        colors.add(new AppColor(AppColor.TOOLBAR_BUTTON, "#ffffffff"));
        colors.add(new AppColor(AppColor.TAB_SELECTED, "#ffffff"));
        colors.add(new AppColor(AppColor.TAB_DESELECTED, "#6fddea"));
        colors.add(new AppColor(AppColor.UI_TINT, "#ff5cb85c"));
        colors.add(new AppColor(AppColor.UI_TINT_ALT, "#ff9b9b9b"));
        colors.add(new AppColor(AppColor.UI_TITLE, "#ff07626d"));
        colors.add(new AppColor(AppColor.UI_PROFILE_BACKGROUND, "#ff07626d"));
        colors.add(new AppColor(AppColor.UI_PROFILE_FOREGROUND, "#55000000"));
        // This entry carries the banner array instead of a code, so initColors(List) routes it to
        // DatabaseHelper.saveBanners.
        colors.add(new AppColor(AppColor.BANNER_GRADIENTS, getDefaultBanners()));

        return colors;
    }

    /**
     * Builds four top/bottom gradient pairs; their values are hex strings without a leading '#',
     * unlike the color codes above.
     */
    private static JsonArray getDefaultBanners() {

        JsonArray banners = new JsonArray();

        JsonObject gradient1 = new JsonObject();
        gradient1.addProperty("top", "ffff8c85");
        gradient1.addProperty("bottom", "ffffa5ed");
        banners.add(gradient1);

        JsonObject gradient2 = new JsonObject();
        gradient2.addProperty("top", "ff0fc6dc");
        gradient2.addProperty("bottom", "ffdbffdb");
        banners.add(gradient2);

        JsonObject gradient3 = new JsonObject();
        gradient3.addProperty("top", "ff5fb760");
        gradient3.addProperty("bottom", "ff54c4bc");
        banners.add(gradient3);

        JsonObject gradient4 = new JsonObject();
        gradient4.addProperty("top", "fff3973b");
        gradient4.addProperty("bottom", "ffffd119");
        banners.add(gradient4);

        return banners;
    }

    /**
     * Returns Color.BLACK when the cache is empty or lacks the name. Example on a first call
     * before any download: mColors is null, so initColors seeds the names, sees that colors are
     * not downloaded and applies the defaults; getColor(AppColor.TOOLBAR_BACKGROUND) then parses
     * "#0fc6dc".
     */
    public static int getColor(String name) {

        if (mColors == null) {
            initColors();
        }

        if (mColors.isEmpty()) {
            return Color.BLACK;
        }

        if (mColors.containsKey(name)) {
            // Color.parseColor throws IllegalArgumentException for a code it cannot parse, so
            // stored codes must take a form such as #RRGGBB or #AARRGGBB.
            return Color.parseColor(mColors.get(name));
        }

        return Color.BLACK;
    }

    /**
     * Lists the names the cache should hold, each with a placeholder value that initColors()
     * overwrites from preferences or replaces along with the whole map.
     */
    private static void initColorNames() {
        mColors = new HashMap<>();

        mColors.put(AppColor.STATUS_BAR_BACKGROUND, "");
        mColors.put(AppColor.HIGHLIGHT, "");
        mColors.put(AppColor.TOOLBAR_BACKGROUND, "");
        mColors.put(AppColor.TOOLBAR_TEXT, "");
        mColors.put(AppColor.TOOLBAR_BUTTON, "");
        mColors.put(AppColor.TAB_SELECTED, "");
        mColors.put(AppColor.TAB_DESELECTED, "");
        mColors.put(AppColor.UI_TINT, "");
        mColors.put(AppColor.UI_TINT_ALT, "");
        mColors.put(AppColor.UI_TITLE, "");
        mColors.put(AppColor.UI_PROFILE_BACKGROUND, "");
        mColors.put(AppColor.UI_PROFILE_FOREGROUND, "");
        mColors.put(AppColor.BANNER_GRADIENTS, "");
    }
}
