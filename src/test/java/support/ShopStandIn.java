package support;

import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import app.model.LoginResponse;
import shopserver.ShopServer;

/**
 * Test support: the shop server stand-in on a free port of 127.0.0.1, seeded from the data file
 * (stubs/shop-data.json, or -Dshop.data=FILE), with the app's sign-in domain pointed at it; a
 * stored login so that a test can start behind it; Picasso's provider, which Robolectric does not
 * create from the manifest.
 */
public final class ShopStandIn {
    private ShopStandIn() {
    }

    /**
     * Starts the stand-in, points the app's sign-in domain (USER "a2") and the geocoding client
     * (setting "geocoder.url") at it and sets up Picasso.
     */
    public static ShopServer start() {
        ShopServer server = startAt(0);
        prefs().putValue(AppPreferences.PreferenceScope.USER, "a2", server.baseAddress());
        System.setProperty("geocoder.url", server.baseAddress() + "/");
        setupPicasso();
        return server;
    }

    /** Starts a fresh stand-in at the address of one that was stopped (same port, data reloaded). */
    public static ShopServer restart(String base) {
        return startAt(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
    }

    private static ShopServer startAt(int port) {
        try {
            return ShopServer.start(port, System.getProperty("shop.data", "stubs/shop-data.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Logs in the user with this phone number as the app stores a login: the server's login answer
     * saved by saveUserInfo, the branch picked (USER "a12", 0 for none yet), and the stored user
     * loaded into AppConstants.
     */
    public static LoginResponse signIn(ShopServer server, String mobile, int branchId) {
        LoginResponse login = AppUtils.createApiGson().fromJson(server.login(mobile), LoginResponse.class);
        LoadingOverlayController h = new LoadingOverlayController(RuntimeEnvironment.getApplication());
        h.initPrefs().saveUserInfo(login);
        if (branchId != 0) h.initPrefs().putValue(AppPreferences.PreferenceScope.USER, "a12", String.valueOf(branchId));
        h.initPrefs().putValue(AppPreferences.PreferenceScope.App, "b20", String.valueOf(login.branches.size() > 1));
        AppUtils.loadUserSettings(h);
        return login;
    }

    public static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** Picasso.get() needs its provider's context: a fresh one for this test's Application. */
    public static void setupPicasso() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
