/*
 * Stand-in for the Pushwoosh push SDK (not served by any registry): records the user id, the tags
 * (attributes) and the events it is given, in memory. The device id is made once per process; no
 * push token is ever issued.
 */
package com.pushwoosh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private final String hwid = UUID.randomUUID().toString();
    private final Map<String, Object> tags = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private String userId;

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public String getHwid() {
        return hwid;
    }

    public String getPushToken() {
        return null;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void sendTags(Map<String, Object> values) {
        tags.putAll(values);
    }

    public synchronized Map<String, Object> getTags() {
        return new HashMap<>(tags);
    }

    public synchronized void postEvent(String event, Map<String, Object> attributes) {
        events.add(event);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
