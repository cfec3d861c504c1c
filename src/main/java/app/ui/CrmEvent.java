package app.ui;

import java.util.Collections;
import java.util.Map;

/**
 * A CRM event: its action name and its parameters (none by default).
 */
public abstract class CrmEvent implements CrmPayload {
    public abstract String getAction();

    public Map<String, Object> getParams() {
        return Collections.emptyMap();
    }
}
