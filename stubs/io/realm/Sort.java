// Stand-in for Realm's Sort: order of sorted query results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
