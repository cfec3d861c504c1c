/*
 * Writes autoplay and inline flags into a string map as "1" or "0", replacing any existing values.
 */
package app.ui;

import java.util.Map;

public final class VideoParams {

    public static void putPlaybackParams(Map<String, String> intoMap, boolean autoPlay, boolean isInlineByUser) {
        intoMap.put("autoplay", autoPlay ? "1" : "0");
        intoMap.put("inline", isInlineByUser ? "1" : "0");
    }
}
