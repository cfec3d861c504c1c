/*
 * Stand-in for the Facebook wrapper's friend (the Facebook SDK is not served by any registry): one
 * friend of the Facebook account, as data.
 */
package com.dradatro.android.common.facebook;

public class FacebookContact {
    private final String id;
    private final String name;

    public FacebookContact(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
