/*
 * Runs at process start before any screen: passes a new overlay controller to
 * AppUtils.loadUserSettings, applies fonts, fills the country tables once, and on devices below
 * Android 5.1 installs a Picasso instance with an OkHttp downloader.
 */
package com.evlerix.imi24.appManager.utility;

import android.os.Build;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import app.country.db.CountryDao;
import model.NotificationData;
import okhttp3.OkHttpClient;

public class ApplicationIndividualManager extends androidx.multidex.MultiDexApplication
{
    public static NotificationData pendingNotification;
    LoadingOverlayController overlayController;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before loadUserSettings receives it; its constructor already reads the stored
        // domain.
        overlayController = new LoadingOverlayController(this);

        AppUtils.loadUserSettings(overlayController);
        AppUtils.applyFonts();

        ensureCountryData();

        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            Picasso.Builder builder = new Picasso.Builder(this);
            OkHttpClient.Builder downloader = new OkHttpClient.Builder();
            builder.downloader(new OkHttp3Downloader(downloader.build()));
            try {
                // Picasso allows one singleton; if one exists, the IllegalStateException is
                // ignored and the existing instance stays.
                Picasso.setSingletonInstance(builder.build());
            }catch (java.lang.IllegalStateException ise){

            }

        }


    }

    /**
     * Each table is filled only when it has no rows, so later launches skip the inserts.
     */
    private void ensureCountryData() {
        CountryDao countryDao = new CountryDao(this);
        countryDao.openWritable();
        if (!countryDao.tableHasRows("google_country")) {
            countryDao.insertCountries();
        }
        if (!countryDao.tableHasRows("country_trans")) {
            countryDao.insertTranslations();
        }
        countryDao.close();
    }


}
