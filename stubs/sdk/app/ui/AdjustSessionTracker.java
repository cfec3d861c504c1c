/*
 * Stand-in for the Adjust analytics SDK (not served by any registry): the session state the
 * measure screen keeps, and events that are logged instead of sent.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class AdjustSessionTracker {
    public static AdjustSessionTracker instance;

    public String adjustToken;
    public boolean sessionOpen;
    public boolean initializing;
    public boolean appSessionPending;
    public boolean appSessionSent;
    public boolean coreActivityTracked;
    public long startTime;

    public static Map<String, String> buildParams(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    public void track(String event, Map<String, String> params) {
        Logger.tag("AdjustTracker").d("track " + event + " " + params);
    }
}
