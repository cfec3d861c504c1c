/*
 * Reports a screen opening as a CRM event with the "screen_open" action and the screen's name.
 */
package app.ui;

import java.util.Collections;
import java.util.Map;

/**
 * CRM event: a screen was opened.
 */
public final class ScreenEvent extends CrmEvent {
    private final String screenName;

    public ScreenEvent(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public String getAction() {
        return "screen_open";
    }

    @Override
    public Map<String, Object> getParams() {
        // The parameter map has a single entry and cannot be changed.
        return Collections.<String, Object>singletonMap("screen", screenName);
    }
}
