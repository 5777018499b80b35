/*
 * A JUnit rule and helpers around the local shop server. before resets a DAO singleton, starts the
 * server and, when a phone number was given, signs in. after stops the server. The sign-in helpers
 * write preferences as the app's login and home screens do, then load them into AppConstants, so
 * the server must be started before they run. The static current field is the object Screens locks
 * on while building a screen.
 */
package support;

import static org.junit.Assert.assertTrue;

import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import app.common.AppConstants;
import app.country.db.ButtonDao;
import app.model.HomeResponse;
import app.model.LoginResponse;
import shopserver.ShopServer;

/**
 * Test support: the shop server stand-in on a free port of 127.0.0.1, seeded from the data file
 * (stubs/shop-data.json, or -Dshop.data=FILE), with the app's default domain pointed at it; a
 * stored login so that a test can start behind it; Picasso's provider, which Robolectric does not
 * create from the manifest. As a test rule it runs the stand-in around each test.
 */
public final class ShopStandIn extends ExternalResource {
    /** The stand-in of the running test. */
    public ShopServer server;
    /** The stand-in started last; it answers one request at a time, under its own lock. */
    static ShopServer current;
    /**
     * Null means no sign-in happens before the test.
     */
    private String user;

    /** Signs the user with this phone number in at branch 1 before each test. */
    public ShopStandIn signedIn(String mobile) {
        // Returns the rule itself so it can be configured where it is declared.
        user = mobile;
        return this;
    }

    @Override
    protected void before() throws ReflectiveOperationException {
        // The status table's shared instance is made anew on this test's own database.
        Field statuses = ButtonDao.class.getDeclaredField("instance");
        statuses.setAccessible(true);
        statuses.set(null, null);
        // start also sets current, so Screens builds screens under this server's lock.
        server = start();
        if (user != null) signIn(user, 1);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Starts the stand-in, points the app's default domain (setting "shop.domain") and the
     * geocoding client (setting "geocoder.url") at it and sets up Picasso.
     */
    public static ShopServer start() {
        // Port 0 asks for a free port. The domain gets the bare base address and the geocoder gets
        // it with a trailing slash.
        ShopServer server = current = startAt(0);
        System.setProperty("shop.domain", server.baseAddress());
        System.setProperty("geocoder.url", server.baseAddress() + "/");
        setupPicasso();
        return server;
    }

    /** Starts a fresh stand-in at the address of the one stopped (same port, data reloaded). */
    public void restart() {
        // Reusing the stopped server's port keeps the address already stored in the app valid.
        server = current = startAt(server.port());
    }

    private static ShopServer startAt(int port) {
        try {
            // The default data path is relative to the working directory, and an IOException is
            // rethrown unchecked.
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
    public void signIn(String mobile, int branchId) {
        // The server's login answer is parsed with the app's own Gson, as a real login response
        // would be.
        LoginResponse login = AppUtils.createApiGson().fromJson(server.login(mobile), LoginResponse.class);
        LoadingOverlayController overlay = new LoadingOverlayController(RuntimeEnvironment.getApplication());
        overlay.initPrefs().saveUserInfo(login);
        // A branch id of 0 leaves the USER key "a12" unset.
        if (branchId != 0) overlay.initPrefs().putValue(AppPreferences.PreferenceScope.USER, "a12", String.valueOf(branchId));
        // The App key "b20" stores "true" only when the login lists more than one branch.
        overlay.initPrefs().putValue(AppPreferences.PreferenceScope.App, "b20", String.valueOf(login.branches.size() > 1));
        // Runs after every store so that AppConstants picks up the saved login.
        AppUtils.loadUserSettings(overlay);
    }

    /**
     * Signs in at branch 1, then stores what the home screen stores: these permissions, the settings
     * of this branch (with the order statuses); and sets the language.
     */
    public void signIn(String mobile, String permissions, int branchId, String language) {
        // The login always picks branch 1; branchId chooses only the settings stored below.
        signIn(mobile, 1);
        AppPreferences prefs = prefs();
        // The permissions text is spliced in as a JSON object, next to empty app_info and update
        // objects.
        prefs.saveConfig(AppUtils.createApiGson().fromJson("{\"app_info\":{},\"update\":{},\"permissions\":" + permissions + "}",
                HomeResponse.class));
        // branchId is 1-based, so 2 reads element 1. The branch is deep-copied so adding
        // process_list leaves the server's data unchanged.
        JsonObject branch = server.data().getAsJsonArray("branches").get(branchId - 1).getAsJsonObject().deepCopy();
        branch.add("process_list", server.data().get("processes"));
        assertTrue(prefs.saveSettings(AppUtils.createApiGson().fromJson(branch, HomeResponse.Branch.class)));
        AppUtils.loadSettingPreferences(new LoadingOverlayController(RuntimeEnvironment.getApplication()));
        // theme and language both receive the language value.
        AppConstants.theme = AppConstants.language = language;
    }

    /** The permissions of this user in the data, as JSON. */
    public String permissionsOf(int userId) {
        // toString renders the permissions element back as JSON text.
        return record("users", userId).get("permissions").toString();
    }

    /** The record with this id in one of the data's lists ("orders", "addresses", "users"...). */
    public JsonObject record(String list, int id) {
        // Searches the list linearly and returns the first record whose integer id matches.
        for (JsonElement o : server.data().getAsJsonArray(list)) {
            if (o.getAsJsonObject().get("id").getAsInt() == id) return o.getAsJsonObject();
        }
        throw new AssertionError("no " + list + " " + id);
    }

    public static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** Picasso.get() needs its provider's context: a fresh one for this test's Application. */
    public static void setupPicasso() {
        try {
            // Clearing Picasso's static singleton makes the next Picasso.get() build a new
            // instance. The provider set up below supplies this test's Application as its context.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
