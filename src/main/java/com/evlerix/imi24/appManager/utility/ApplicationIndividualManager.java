package com.evlerix.imi24.appManager.utility;

import android.os.Build;

import com.squareup.picasso.s_2;
import com.squareup.picasso.t_2;

import app.country.db.CountryDao;
import model.NotificationData;
import network.ImageDownloader;

/**
 * Application subclass that prepares settings, fonts, the country tables and image loading once
 * per process start.
 */
public class ApplicationIndividualManager extends l0.b_2
{
    public static NotificationData appInstance;
    LoadingOverlayController overlayController;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created first because loadUserSettings takes this controller as its argument.
        overlayController = new LoadingOverlayController(this);

        AppUtils.loadUserSettings(overlayController);
        AppUtils.applyFonts();

        ensureCountryData();

        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Image loading is set up only below API 22. An IllegalStateException from the install
        // call is ignored so start-up continues.
        if (Build.VERSION.SDK_INT < 22) {
            t_2.b_2 builder = new t_2.b_2(this);
            ImageDownloader downloader = new ImageDownloader();
            builder.b(new s_2(downloader.build()));
            try {
                t_2.o(builder.a());
            }catch (java.lang.IllegalStateException ise){

            }

        }


    }

    /**
     * Each table is checked on its own, so missing translations are filled even when countries
     * already exist. Neither table gets duplicate rows on later starts.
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
