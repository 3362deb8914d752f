// Stand-in for Realm's RealmObject: base class of the models kept by the Realm stand-in.
package io.realm;

public abstract class RealmObject {
}
