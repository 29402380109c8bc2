/*
 * Immutable Serializable pair of a Realm field name and a condition value string. QueryMovix turns
 * it into a greater-than, boolean or string equality condition.
 */
package core.sdk.model;

import java.io.Serializable;

public class RealmFieldNameAndValue implements Serializable {

    private final String fieldName;
    private final String value;

    public RealmFieldNameAndValue(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getValue() {
        return value;
    }
}
