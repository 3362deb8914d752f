/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package dalradex.co.app.roadrooster;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "co.dalradex.app.roadrooster.permission.C2D_MESSAGE";
    }
}
