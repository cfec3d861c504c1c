/*
 * Attributes that pass their values to the superclass and keep sourceMap alongside them.
 */
package app.ui;

import java.util.Map;

public final class DefaultAttributes extends Attributes {
    final Map sourceMap;

    public DefaultAttributes(Map sourceMap, Map values) {
        super(values);
        this.sourceMap = sourceMap;
    }
}
