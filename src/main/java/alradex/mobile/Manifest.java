/*
 * Holds the name of the app's own C2D_MESSAGE permission.
 */
package alradex.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="alradex.mobile.permission.C2D_MESSAGE";
    }
}
