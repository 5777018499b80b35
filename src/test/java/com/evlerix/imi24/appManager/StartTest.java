/*
 * Starts the app from its launcher entry and checks that a fresh install reaches the phone-number
 * screen. It writes and clears preferences in three scopes, turns a parsed config into
 * permissions, and converts dates between the Gregorian and Persian calendars. It also checks that
 * starting the Application again leaves the seeded country tables at fixed row counts. Each test
 * builds its own objects from the Robolectric Application, so the tests share only what that
 * Application holds.
 */
package com.evlerix.imi24.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static support.Screens.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.GetCodeActivity;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppPreferences.PreferenceScope;
import com.evlerix.imi24.appManager.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.country.db.AppDbHelper;
import app.model.HomeResponse;
import calendar.PersianCalendar;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void freshInstallStartsAtGetCodeWithItsPhoneField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MAIN plus LAUNCHER, limited to the app's own package, makes resolveActivity return the
        // manifest's launcher activity, whatever its class is called.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Naming the component makes the intent explicit, so the activity is built with the same
        // intent the launcher would send.
        main.setClassName(app, launcher.activityInfo.name);
        // The cast is unchecked because Class.forName yields Class<?>. setup runs create, start
        // and resume, so any screen the launcher activity starts is queued here.
        Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), main).setup();

        // open waits for the next started activity and asserts that it is GetCodeActivity, so a
        // start with no stored login must lead there.
        GetCodeActivity getCode = open(GetCodeActivity.class);
        View phone = getCode.findViewById(R.id.oceg_met_phone_number);
        assertTrue(phone.isShown());
    }

    @Test
    public void userAndSettingValuesAreStoredEncryptedAndClearedByScope() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // putValue reports a stored value with true; the empty value for "a4" returns false.
        assertTrue(prefs.putValue(PreferenceScope.USER, "a2", "shop.example"));
        assertTrue(prefs.putValue(PreferenceScope.SETTING, "b17", "Main branch"));
        assertTrue(prefs.putValue(PreferenceScope.App, "c1", "en"));
        assertFalse(prefs.putValue(PreferenceScope.USER, "a4", ""));

        // The raw USER entry differs from the value put in, so USER values are stored transformed,
        // and getValue turns them back.
        assertNotEquals("shop.example", prefs.userPrefs.getString("a2", ""));
        assertEquals("shop.example", prefs.getValue(PreferenceScope.USER, "a2", ""));
        assertEquals("Main branch", prefs.getValue(PreferenceScope.SETTING, "b17", ""));
        // App values are read raw from defaultPrefs and match the input, so this scope is stored
        // as given.
        assertEquals("en", prefs.defaultPrefs.getString("c1", ""));

        // Clearing USER leaves SETTING untouched; clearing All then empties SETTING and App as
        // well.
        prefs.clearScope(PreferenceScope.USER);
        assertEquals("none", prefs.getValue(PreferenceScope.USER, "a2", "none"));
        assertEquals("Main branch", prefs.getValue(PreferenceScope.SETTING, "b17", ""));
        prefs.clearScope(PreferenceScope.All);
        assertEquals("none", prefs.getValue(PreferenceScope.SETTING, "b17", "none"));
        assertEquals("none", prefs.getValue(PreferenceScope.App, "c1", "none"));
    }

    @Test
    public void savedConfigGivesBackThePermissions() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // The JSON uses snake_case keys, which the Gson from createApiGson maps onto
        // HomeResponse's fields.
        HomeResponse home = AppUtils.createApiGson().fromJson("{\"update\":{\"force_update\":false},"
                + "\"app_info\":{\"use_float\":1,\"default_lang\":\"en\"},"
                + "\"permissions\":{\"order_list\":true,\"messages\":true,\"settled_report\":false}}", HomeResponse.class);
        assertFalse(prefs.saveConfig(null));
        assertTrue(prefs.saveConfig(home));

        HomeResponse.Permissions permissions = prefs.loadAppConfig();
        assertTrue(permissions.orderList);
        assertTrue(permissions.messages);
        assertFalse(permissions.settledReport);
        // accounting is missing from the JSON, so it keeps Java's default of false.
        assertFalse(permissions.accounting);
    }

    @Test
    public void persianDatesAndMonthRangesFollowTheJalaliCalendar() {
        PersianCalendar day = new PersianCalendar();
        day.clear();
        // Gregorian 20 March 2025 is the last day of Persian year 1403, formatted as
        // year/month/day: 1403/12/30.
        day.set(2025, Calendar.MARCH, 20);
        assertEquals("1403/12/30", day.getFormattedDate());
        // The Persian month is 0-based, so (1404, 0, 1) is the first day of the year, which falls
        // on Gregorian 21 March.
        day.setPersianDate(1404, 0, 1);
        assertEquals(21, day.get(Calendar.DAY_OF_MONTH));

        AppUtils.DateRange lastMonth = AppUtils.setLastMonthRange("fa", null, null);
        PersianCalendar from = new PersianCalendar(lastMonth.from);
        PersianCalendar to = new PersianCalendar(lastMonth.to);
        // The last-month range starts on Persian day 1 and ends in that same month. One second
        // after `to` is day 1 of the next month, so `to` is the month's last second.
        assertEquals(1, from.getPersianDay());
        assertEquals(from.getPersianMonth(), to.getPersianMonth());
        to.add(Calendar.SECOND, 1);
        assertEquals(1, to.getPersianDay());
    }

    @Test
    public void anotherStartDoesNotSeedTheCountriesAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already run onCreate once. Running it again must not add more rows, so
        // the counts stay at 250 and 750.
        app.onCreate();
        AppDbHelper helper = new AppDbHelper(app);
        helper.openReadable();
        assertEquals(250, count(helper.db, "google_country"));
        assertEquals(750, count(helper.db, "country_trans"));
        helper.close();
    }

    /**
     * Counts a table's rows with COUNT(*). The table name is concatenated into the SQL, so callers
     * pass fixed names, and try-with-resources closes the cursor.
     */
    private static int count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
