/*
 * Hosts the app's screens in a Conductor router attached to the container view and decides what
 * the first and later intents show. A fresh start sets the home page as root, passing a rooster id
 * when the intent carries ACTION_ROOSTER_BY_ID, then pushes an editor on top for shared text or
 * geo: links. Later intents either replace the root with a new home page or push an editor. It
 * also asks for fine location permission and switches the window between an opaque and a
 * see-through status bar.
 */
package dalradex.co.app.roadrooster.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.ui.views.editor.EditorPageView;
import dalradex.co.app.roadrooster.ui.views.home.HomePage;
import dalradex.co.app.roadrooster.utils.U;

/**
 * The launcher activity: hosts the controllers, starting from the home page, and opens the editor
 * for places shared with the app or opened as geo: links.
 */
public class MainActivity extends Activity {

    /**
     * Sent by the tracking notification, with the rooster's id as a long extra.
     */
    public static final String ACTION_ROOSTER_BY_ID = "dalradex.co.app.roadrooster.rooster.id";
    /**
     * Read as a long; a missing extra becomes 0.
     */
    public static final String EXTRA_ROOSTER_ID = "rooster_id";
    private static final int REQUEST_CODE_LOCATION = 1;

    public enum WindowStyle {
        OPAQUE_PRIMARY,
        TRANSPARENT_DARK
    }

    @Inject
    Logger logger;

    @Inject
    SharedPreferences sharedPreferences;

    private Router router;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U.appComponent(this).inject(this);
        setContentView(R.layout.activity_main);

        // With saved state the router restores its own controllers, so the root is set and the
        // intent opened only on a fresh start. Otherwise a rotation would stack a second home page
        // and editor.
        router = Conductor.attachRouter(this, (ViewGroup) findViewById(R.id.container), savedInstanceState);
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(new HomePage(homeArgs(getIntent()))));
            openEditor(getIntent());
        }

        // Asked on every create while not granted; the pages are built without waiting for the
        // answer.
        if (!U.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest intent, which would otherwise keep returning
        // the launch intent.
        setIntent(intent);
        if (ACTION_ROOSTER_BY_ID.equals(intent.getAction())) {
            // Replaces the whole back stack, including any open editor, with a home page for that
            // rooster.
            router.setRoot(RouterTransaction.with(new HomePage(homeArgs(intent))));
        } else {
            openEditor(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top controller when there is one to pop; only at the root does the activity
        // itself handle back.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }

    public void requestWindowStyle(WindowStyle style) {
        View decor = getWindow().getDecorView();
        if (style == WindowStyle.TRANSPARENT_DARK) {
            // The content is laid out under the status bar, which the map shows through.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private Bundle homeArgs(Intent intent) {
        Bundle args = new Bundle();
        // Any other intent, or none, yields an empty bundle, so the home page gets no rooster
        // request.
        if (intent != null && ACTION_ROOSTER_BY_ID.equals(intent.getAction())) {
            args.putLong(HomePage.REQUEST_ROOSTER_BY_ID, intent.getLongExtra(EXTRA_ROOSTER_ID, 0));
        }
        return args;
    }

    /**
     * A shared text is resolved as a link; a geo: URI opens at its coordinates, or searches for
     * its q when the coordinates are 0,0.
     */
    private void openEditor(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle args = new Bundle();
        Uri data = intent.getData();
        if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
            args.putString(EditorPageView.REQUESTED_URI, intent.getStringExtra(Intent.EXTRA_TEXT));
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null && "geo".equals(data.getScheme())) {
            // For geo:52.1,4.3?q=Cafe the part after the scheme is 52.1,4.3?q=Cafe, split once at
            // ? into 52.1,4.3 and q=Cafe. Any ;parameter after the coordinates is dropped before
            // the comma split.
            String[] parts = data.getSchemeSpecificPart().split("\\?", 2);
            String[] coordinates = parts[0].split(";")[0].split(",");
            // Expects numbers at both positions; text that does not parse throws
            // NumberFormatException.
            double lat = Double.parseDouble(coordinates[0]);
            double lng = Double.parseDouble(coordinates[1]);
            // Only a query that directly follows ? counts, and it keeps everything after q=,
            // including any later & parameters. For geo:0,0?q=Cafe the query is Cafe; with another
            // parameter first it is null.
            String query = parts.length > 1 && parts[1].startsWith("q=") ? parts[1].substring(2) : null;
            // 0,0 with a query means a search; 0,0 without one still opens at those coordinates.
            if (lat == 0 && lng == 0 && query != null) {
                args.putString(EditorPageView.REQUESTED_QUERY, query);
            } else {
                args.putParcelable(EditorPageView.REQUESTED_LATLNG, new LatLng(lat, lng));
            }
        } else {
            return;
        }
        // Reached only when an editor is about to open, since unmatched intents returned above.
        logger.i("MainActivity opened with " + intent);
        router.pushController(RouterTransaction.with(new EditorPageView(args)));
    }
}
