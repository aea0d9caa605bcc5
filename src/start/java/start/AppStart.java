/*
 * The app's start. Robolectric is the app's host here, so this does the host's part: it starts the
 * stand-in shop server from stubs/, points the app at it with the "api.url" setting, lets
 * Robolectric create the Application from the manifest, launches the manifest's launcher activity
 * as Android does and writes a picture of the screen to target/screen.png. Run it with
 * mvn -B test -Dtest=AppStart
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * Robolectric supplies the Android runtime. NATIVE graphics mode makes views draw real pixels, so
 * the saved picture holds the actual screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        // Set before the activity is built so that the app reads this server's url when it starts.
        System.setProperty("api.url", server.url());
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest rather than named here, so this works
        // whatever activity the manifest declares. launch is null if there is none.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity through create, start and resume and makes it visible. As a
        // result, the decor view is measured and laid out before its size is read.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        // A zero width or height would make createBitmap throw, so this relies on the layout done
        // by setup.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory. try-with-resources closes the file even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app started with " + activity.getClass().getSimpleName()
                + "; its screen is in target/screen.png");
        server.stop();
    }
}
