/*
 * Plain mutable holder for a named analytics event, an enabled flag and its parameters.
 */
package app.ui;

import java.util.Map;

@Deprecated
public class EventPayload {
    public boolean enabled;
    public String name;
    public Map<String, Object> params;
}
