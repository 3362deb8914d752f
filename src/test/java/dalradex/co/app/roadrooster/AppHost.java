package dalradex.co.app.roadrooster;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.di.components.AppComponent;
import dalradex.co.app.roadrooster.di.modules.NetModule;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.utils.U;
import server.ResolverServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives a test, as a device gives the app: the resolver server on this machine,
 * the location permission granted, location fixes, a launcher tap, and time for the app's
 * background work to finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    /**
     * Static, so the first test starts the server and later tests in the same JVM reuse it.
     */
    private static HttpServer server;

    protected Application app;

    /** Errors that reached no subscriber: on a device each one ends the app. */
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUpHost() throws Exception {
        // Installed before anything else runs, so errors raised during start-up are also recorded.
        RxJavaPlugins.setErrorHandler(crashes::add);
        if (server == null) {
            // Port 0 lets the system choose a free port, which is read back below.
            server = ResolverServer.start(0);
        }
        // Set on every run with the port the server actually got.
        System.setProperty(NetModule.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        app = RuntimeEnvironment.getApplication();
        // Granted before waiting for start-up, so start-up work that checks the permission finds
        // it granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The app has started once its geofence watchman follows the repository's changes.
        waitUntil(() -> ((Subject<?>) graph().roosterRepo().watcher()).hasObservers());
    }

    @After
    public void noCrash() {
        // Cleared so the next test's errors are not added to this list. The list is copied before
        // comparing, and a failure prints the errors.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("Errors no subscriber took", Collections.emptyList(), new ArrayList<>(crashes));
    }

    protected AppComponent graph() {
        return U.appComponent(app);
    }

    protected MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume. idle() then runs the work
        // that posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        // Measured in wall-clock time, because the main looper's clock advances only through tick.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("Timed out waiting");
                tick();
            }
        } catch (Exception e) {
            // Any exception from the condition becomes an AssertionError. The timeout failure is
            // already an error, so it passes through unwrapped.
            throw new AssertionError(e);
        }
    }

    /** Waits a while with the main looper running, for debounced and delayed work. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // With 0 ms this loop is skipped, but the looper is still idled once.
        while (System.currentTimeMillis() < end) {
            tick();
        }
        idle();
    }

    /** Lets 20 ms pass, for the app's background threads and for the main looper's clock. */
    private static void tick() {
        try {
            // The real sleep lets background threads run. idleFor moves the looper clock forward
            // by the same 20 ms so delayed messages come due.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A GPS fix, as the device would report it. */
    protected void fix(double lat, double lng, float accuracy, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setSpeed(speed);
        // Stamped with the current time, as a fresh fix would be.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** Latitude the given metres north of 48° N (the tests' places lie on longitude 2° E). */
    protected static double north(double meters) {
        // Uses 111200 m per degree. Example: 1000 m gives 48.008993.
        return 48 + meters / 111200;
    }

    /** The next service the app asked to start, as "SimpleClassName[rooster ids]", or null. */
    protected String nextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // The class name after its last dot, followed by the list's text, e.g. "[1, 2]". If there
        // is no "roosters" extra, "null" is appended.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "")
                + intent.getStringArrayListExtra("roosters");
    }

    /** Stores a rooster through the app's repository. */
    protected Rooster store(long id, String name, double lat, double lng, int range, Rooster.Status status) {
        Rooster rooster = new Rooster().setId(id).setPlaceName(name).setLatitude(lat).setLongitude(lng)
                .setRange(range).setStatus(status);
        // Blocks until the rooster is stored, so the test continues with it in place. A storage
        // error is thrown here.
        graph().roosterRepo().update(rooster).blockingGet();
        return rooster;
    }

    protected static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True when the view and all its parents are visible. */
    protected static boolean shown(View view) {
        // Climbs while the parent is a View and stops at the root, whose parent is not one.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        // A null view skips the loop and counts as not shown.
        return view != null;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens the home page's menu and taps the item with the given id. */
    protected static void menuItem(Activity activity, int itemId) {
        click(find(activity, R.id.menu));
        // Acts on the most recent popup menu shown, which must be the one the menu button just
        // opened.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Finds the first visible TextView under root whose text contains the given text. */
    protected static TextView withText(View root, String text) {
        // Depth first, checking a view before its children. Every match walks all its ancestors
        // through shown().
        if (root instanceof TextView && shown(root) && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
