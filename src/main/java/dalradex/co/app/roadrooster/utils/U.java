/*
 * Both helpers accept any Context. appComponent goes through the application context, which must
 * be a RoadRoosterApp or the cast throws ClassCastException, and hasPermission is true only for
 * PERMISSION_GRANTED.
 */
package dalradex.co.app.roadrooster.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import dalradex.co.app.roadrooster.RoadRoosterApp;
import dalradex.co.app.roadrooster.di.components.AppComponent;

/**
 * Shortcuts to the application's component and to permission checks.
 */
public class U {

    public static AppComponent appComponent(Context context) {
        return ((RoadRoosterApp) context.getApplicationContext()).appComponent();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
