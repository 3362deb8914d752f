/*
 * A single test method does the whole run. It starts the server, puts its address in a system
 * property before the activity is built, grants the permission and launches MainActivity. It then
 * idles the main looper for about two seconds and walks the visible view tree to print texts.
 * Finally it draws the decor view into a bitmap, writes it as PNG and stops the server.
 */
package dalradex.co.app.roadrooster;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import dalradex.co.app.roadrooster.di.modules.NetModule;
import dalradex.co.app.roadrooster.ui.MainActivity;
import server.ResolverServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host would: the resolver server on this machine, the location
 * permission granted, and a tap on the launcher icon. Prints the texts on the screen and saves
 * the window to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = ResolverServer.start(0);
        // The port is read back from the bound server, so the 0 passed to start need not be the
        // port in use.
        System.setProperty(NetModule.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Twenty rounds of idle plus a 100 ms sleep give background threads time to post their
        // results, which the next idle then runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        View window = activity.getWindow().getDecorView();
        printTexts(window);
        // createBitmap throws if the window has not been laid out to a non-zero width and height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist under the working directory, or the stream fails
        // to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen to target/start.png");
        server.stop(0);
    }

    private static void printTexts(View view) {
        // An invisible view hides its whole subtree, so the walk stops there without printing any
        // of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
