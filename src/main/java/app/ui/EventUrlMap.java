package app.ui;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a name, its JSON config and its urls grouped by type.
 *
 */
public final class EventUrlMap {

    /**
     * The original JSON config.
     */
    public final JSONObject config;
    public final String name;
    /**
     * Maps a {@link UrlType} to a list of Strings.
     */
    public final Map<UrlType, List<String>> urlsByType = new HashMap<UrlType, List<String>>();

    /**
     * @param name
     *            the name
     * @param oConfig
     *            the original config
     * @param urlListJSON
     *            the list of urls and their type
     */
    public EventUrlMap(String name, JSONObject oConfig, @Nullable JSONArray urlListJSON) {
        this.name = name;
        config = oConfig;
        if (urlListJSON == null || urlListJSON.length() == 0) {
            return;
        }
        // create an empty list for every UrlType
        for (UrlType type : UrlType.values()) {
            urlsByType.put(type, new LinkedList<String>());
        }

        // fill in urls
        for (int i = 0; i < urlListJSON.length(); i++) {
            try {
                JSONObject eventUrl = urlListJSON.getJSONObject(i);
                String type = eventUrl.getString("type");
                String url = eventUrl.getString("url");
                UrlType urlType = UrlType.valueOf(type.toUpperCase(Locale.US));
                if (urlType != null && !TextUtils.isEmpty(url)) {
                    urlsByType.get(urlType).add(url);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
