// Stand-in for the Gism SDK's GismEvent, which no registry serves: an event name and its values.
package com.gism.sdk.event;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GismEvent {
    private final String name;
    final Map<String, String> values = new LinkedHashMap<>();

    GismEvent(String name) {
        this.name = name;
    }

    /**
     * The name and the values in the order they were set, e.g. "role:{role_id=1, role_name=a}".
     */
    @Override
    public String toString() {
        return name + ":" + values;
    }
}
