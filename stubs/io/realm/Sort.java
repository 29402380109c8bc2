/* Stand-in for Realm's sort order: Realm's database needs Android-only natives that can't run on this JVM. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
