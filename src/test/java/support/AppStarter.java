/*
 * Boots the app under Robolectric against the local shop server and replays every activity start
 * until none comes for two seconds. The looper idling and short sleeps let screens opened from the
 * server's asynchronous answers be followed. The last screen built is the one reported and drawn.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The start (not a test): starts the shop server stand-in, points the app's default domain at it,
 * launches the app as Android does (its Application, then the MAIN/LAUNCHER activity), follows the
 * screens it opens, prints the one it reaches and saves its screenshot as target/start-screen.png.
 * mvn -q test -Dtest=AppStarter -Dsurefire.failIfNoSpecifiedTests=false [-Dshop.data=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {
    @Test
    public void start() throws Exception {
        ShopServer server = ShopStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the MAIN/LAUNCHER activity as its component.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // quiet is a deadline. Each screen built pushes it two more seconds out, so the loop ends
        // only after two seconds with no new start, sleeping 50 ms per turn so the server thread
        // can answer.
        for (long quiet = System.currentTimeMillis() + 2000; System.currentTimeMillis() < quiet; Thread.sleep(50)) {
            if (intent != null && intent.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                quiet = System.currentTimeMillis() + 2000;
            }
            // Idling runs the main thread's queued work, such as network callbacks, which may
            // start another activity. getNextStartedActivity removes that start from the queue and
            // returns null when there is none.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Drawing produces real pixels because
        // the class runs in NATIVE graphics mode.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
        // The server is stopped only after the screenshot, since drawing may still use answers
        // already delivered.
        server.stop();
    }
}
