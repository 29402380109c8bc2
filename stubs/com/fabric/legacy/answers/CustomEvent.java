/* Stand-in for the analytics service's event: a name and its attributes. */
package com.fabric.legacy.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    private final String mName;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        mName = name;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mName + " " + mAttributes;
    }
}
