package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes of the user or device that the CRM keeps, by name.
 */
public class Attributes implements CrmPayload {
    public final Map<String, Object> values;

    public Attributes() {
        this(new HashMap<String, Object>());
    }

    public Attributes(Map map) {
        this.values = new HashMap<String, Object>(map);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
