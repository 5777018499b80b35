/*
 * Stores the app's session, branch settings, server configuration and permissions in three
 * preference files and reads them back. The settings and user files hold values encrypted with
 * UrlConfig under short keys, while the default file (scope App) holds plain strings.
 * saveUserInfo, saveSettings and saveConfig write whole server responses through putEncrypted,
 * which drops blank and "0" values rather than storing them. loadAppConfig decrypts the permission
 * keys that saveConfig wrote and rebuilds a Permissions object from them. getValue and putValue
 * give single-key access, and clearScope wipes one or all files; writing and reading code must use
 * the same key for each field.
 */
package com.evlerix.imi24.appManager.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import javax.crypto.NoSuchPaddingException;

import app.model.HomeResponse;
import app.model.LoginResponse;
import app.country.db.ButtonDao;
import app.country.db.StationDao;
import security.UrlConfig;

public class AppPreferences {
    private Context context;

    /**
     * The "= null" initializers of the three preference fields run before this body, so the
     * assignments here are what the fields hold; every instance reads and writes the same stored
     * data.
     */
    public AppPreferences(Context context) {
        this.context = context;
        settingsPrefs = context.getSharedPreferences("abcde", context.MODE_PRIVATE);
        userPrefs = this.context.getSharedPreferences("efghi", context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Selects the store: SETTING and USER are the encrypted files, App the plain default file. All
     * clears every file in clearScope, but getValue and putValue treat it like USER.
     */
    public enum PreferenceScope{
        All,
        USER,
        SETTING,
        App
    }


    public SharedPreferences settingsPrefs = null;
    public SharedPreferences userPrefs = null;
    public SharedPreferences defaultPrefs = null;


    /**
     * Returns defaultValue when value is blank; otherwise decrypts it, building and initialising a
     * UrlConfig when none is passed. If decryption throws, the stored string is returned as it was
     * read. Example: a missing permission key reads as "", so the "0" default comes back.
     */
    private String decryptOrDefault(String value, String defaultValue, UrlConfig conf) {
        if (!AppUtils.isNotBlank(value)) {
            value = defaultValue;
        } else {
            try {
                if (conf == null) {
                    conf = new UrlConfig();
                    conf.init();
                }

                value = conf.decrypt(value);
            } catch (Exception ex) {
            }
        }
        return value;
    }

    /**
     * Converts value with toString and stores it encrypted under key, returning true; null, blank
     * and "0" remove the key instead and return false. So a count of 0 (Integer 0 becomes "0")
     * leaves no entry, and readers see their default. Changes stay in the editor until the caller
     * applies it, and an encryption error propagates to the caller.
     */
    private boolean putEncrypted(Object value, String key, UrlConfig conf, SharedPreferences.Editor editor) throws Exception {
        String str = "";
        if (value != null) {
            str = value.toString();
        }
        if (AppUtils.isNotBlank(str) && !str.equals("0")) {
            editor.putString(key, conf.encrypt(str));
            return true;
        } else {
            editor.remove(key);
            return false;
        }
    }



    /**
     * Each branch applies its own clear asynchronously; a null scope matches no branch and clears
     * nothing.
     */
    public void clearScope(AppPreferences.PreferenceScope scope) {
        if (scope == AppPreferences.PreferenceScope.SETTING) {
            settingsPrefs.edit().clear().apply();
        } else if (scope == AppPreferences.PreferenceScope.USER) {
            userPrefs.edit().clear().apply();
        } else if (scope == AppPreferences.PreferenceScope.App) {
            defaultPrefs.edit().clear().apply();
        } else if (scope == AppPreferences.PreferenceScope.All) {
            userPrefs.edit().clear().apply();
            settingsPrefs.edit().clear().apply();
            defaultPrefs.edit().clear().apply();
        }
    }


    /**
     * Rebuilds the permissions from the settings file on every call, with nothing cached. The keys
     * must match those saveConfig writes for each permission; a key never written, or removed
     * because its value was blank or "0", falls back to "0" before AppUtils.toBoolean converts it.
     */
    public HomeResponse.Permissions loadAppConfig(){
        UrlConfig conf = null;
        // One UrlConfig is shared by every decryption below; if its constructor fails, conf stays
        // null and decryptOrDefault builds one per value.
        try {
            conf = new UrlConfig();
            conf.init();
        } catch (Exception ex) {

        }
        HomeResponse.Permissions permissions = new HomeResponse.Permissions();

        String approval = settingsPrefs.getString("b25", "");
        String orderList = settingsPrefs.getString("b26", "");
        String orderTab = settingsPrefs.getString("b27", "");
        String orderStatus = settingsPrefs.getString("b28", "");
        String product = settingsPrefs.getString("b29", "");
        String comment = settingsPrefs.getString("b30", "");
        String accounting = settingsPrefs.getString("b31", "");
        String workTime = settingsPrefs.getString("b32", "");
        String qr = settingsPrefs.getString("b33", "");
        String leaderReport = settingsPrefs.getString("b14", "");
        String planReport = settingsPrefs.getString("b21", "");
        String productReport = settingsPrefs.getString("b22", "");
        String reports = settingsPrefs.getString("b15", "");
        String messages = settingsPrefs.getString("b34", "");
        String ads = settingsPrefs.getString("b35", "");
        String saleReport = settingsPrefs.getString("b37", "");
        String settledReport = settingsPrefs.getString("b38", "");
        String updateBranchSetting = settingsPrefs.getString("b36", "");
        String profile = settingsPrefs.getString("b48", "");
        String statistics = settingsPrefs.getString("b49", "");
        String notDeliveryOrder = settingsPrefs.getString("b50", "");
        String deliveryOrder = settingsPrefs.getString("b51", "");
        String arrangementReport = settingsPrefs.getString("b52", "");
        String referralReports = settingsPrefs.getString("b53", "");
        permissions.approval=AppUtils.toBoolean(decryptOrDefault(approval, "0", conf));
        permissions.orderList=AppUtils.toBoolean(decryptOrDefault(orderList,"0", conf));
        permissions.orderTab=AppUtils.toBoolean(decryptOrDefault(orderTab,"0", conf));
        permissions.orderStatus=AppUtils.toBoolean(decryptOrDefault(orderStatus,"0", conf));
        permissions.product=AppUtils.toBoolean(decryptOrDefault(product,"0", conf));
        permissions.comment=AppUtils.toBoolean(decryptOrDefault(comment,"0", conf));
        permissions.accounting=AppUtils.toBoolean(decryptOrDefault(accounting,"0", conf));
        permissions.workTime=AppUtils.toBoolean(decryptOrDefault(workTime,"0", conf));
        permissions.qr=AppUtils.toBoolean(decryptOrDefault(qr,"0", conf));
        permissions.leaderReport=AppUtils.toBoolean(decryptOrDefault(leaderReport,"0", conf));
        permissions.planReport=AppUtils.toBoolean(decryptOrDefault(planReport,"0", conf));
        permissions.productReport=AppUtils.toBoolean(decryptOrDefault(productReport,"0", conf));
        permissions.reports=AppUtils.toBoolean(decryptOrDefault(reports,"0", conf));
        permissions.messages=AppUtils.toBoolean(decryptOrDefault(messages,"0", conf));
        permissions.ads=AppUtils.toBoolean(decryptOrDefault(ads,"0", conf));
        permissions.saleReport=AppUtils.toBoolean(decryptOrDefault(saleReport,"0", conf));
        permissions.settledReport=AppUtils.toBoolean(decryptOrDefault(settledReport,"0", conf));
        permissions.updateBranchSetting=AppUtils.toBoolean(decryptOrDefault(updateBranchSetting,"0", conf));
        permissions.profile=AppUtils.toBoolean(decryptOrDefault(profile,"0", conf));
        permissions.statistics=AppUtils.toBoolean(decryptOrDefault(statistics,"0", conf));
        permissions.notDeliveryOrder=AppUtils.toBoolean(decryptOrDefault(notDeliveryOrder,"0", conf));
        permissions.deliveryOrder=AppUtils.toBoolean(decryptOrDefault(deliveryOrder,"0", conf));
        permissions.arrangementReport=AppUtils.toBoolean(decryptOrDefault(arrangementReport,"0", conf));
        permissions.referralReports=AppUtils.toBoolean(decryptOrDefault(referralReports,"0", conf));

        return permissions;
    }

    public HomeResponse.Permissions getPermissions() {
        return loadAppConfig();
    }


    /**
     * SETTING, USER and All values are read with an empty default and decrypted, so def covers
     * both missing and blank entries. App values are plain and returned as stored, with def only
     * for a missing key; an App key stored as "" returns "", not def.
     */
    public String getValue(AppPreferences.PreferenceScope scope, String key, String def) {
        String value;
        if (scope == AppPreferences.PreferenceScope.SETTING) {
            value = settingsPrefs.getString(key, "");
        } else if (scope == AppPreferences.PreferenceScope.App) {
            value = defaultPrefs.getString(key, def);
        } else {
            value = userPrefs.getString(key, "");
        }

        if (scope == AppPreferences.PreferenceScope.App) {
            return value;
        } else {
            return decryptOrDefault(value, def, null);
        }
    }


    /**
     * Writes the login response into the user file under keys a1 to a11; a blank or "0" field
     * removes its key, so values from an earlier login do not linger there. All puts share one
     * editor applied once, so if any put throws nothing is saved and false is returned; a null
     * response also ends in false through the catch.
     */
    public boolean saveUserInfo(LoginResponse response)
    {
        SharedPreferences.Editor editor = userPrefs.edit();
        boolean retVal = false;
        UrlConfig conf = null;
        try {
            conf = new UrlConfig();
            conf.init();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }


        if (conf == null) {
            return retVal;
        }

        try {
            this.putEncrypted(response.accessToken, "a3", conf, editor);
            this.putEncrypted(response.userId, "a1", conf, editor);
            this.putEncrypted(response.role, "a10", conf, editor);
            this.putEncrypted(response.shopId, "a11", conf, editor);
            this.putEncrypted(response.mobile, "a6", conf, editor);
            this.putEncrypted(response.domain, "a2", conf, editor);
            this.putEncrypted(response.lastName, "a5", conf, editor);
            this.putEncrypted(response.firstName, "a4", conf, editor);
            this.putEncrypted(response.countryCode, "a8", conf, editor);
            this.putEncrypted(response.countryCodeId, "a7", conf, editor);
            this.putEncrypted(response.active, "a9", conf, editor);
            editor.apply();
            retVal = true;
        } catch (Exception ex) {

        }
        return retVal;
    }


    /**
     * Replaces the button table with the given branch's buttons, then writes the branch fields
     * encrypted into the settings file. Returns false for a null branch or when UrlConfig cannot
     * be built. The table is rewritten before the preferences, so if a put then throws, the new
     * buttons are stored while the settings keep their old values.
     */
    public boolean saveSettings(HomeResponse.Branch b) {
        SharedPreferences.Editor editor = settingsPrefs.edit();
        boolean retVal = false;
        UrlConfig conf = null;
        try {
            conf = new UrlConfig();
            conf.init();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }


        if (conf == null) {
            return retVal;
        }

        if (b == null) return retVal;

        try {

            // clearAll runs before saveButton so the table holds only this branch's buttons.
            final ButtonDao buttonDao = new ButtonDao(context);
            buttonDao.openWritable();
            buttonDao.clearAll();
            buttonDao.saveButton(b);
            buttonDao.close();

            this.putEncrypted(b.id, "b16", conf, editor);
            this.putEncrypted(b.name, "b17", conf, editor);
            this.putEncrypted(b.monetaryUnit, "b19", conf, editor);
            this.putEncrypted(b.leaderReport, "b18", conf, editor);
            this.putEncrypted(b.productReport, "b23", conf, editor);
            this.putEncrypted(b.planReport, "b24", conf, editor);
            this.putEncrypted(b.moneyToPoint, "b39", conf, editor);
            this.putEncrypted(b.pointToMoney, "b47", conf, editor);
            this.putEncrypted(b.credit, "b40", conf, editor);
            this.putEncrypted(b.lng, "b45", conf, editor);
            this.putEncrypted(b.lat, "b46", conf, editor);
            editor.apply();
            retVal = true;
        } catch (Exception ex) {
        }
        return retVal;
    }


    /**
     * Requires appInfo, update and permissions; if any is null, false is returned before anything
     * is written. The station table is replaced only when slider is present, otherwise the stored
     * stations stay. The settings groups share one editor applied group by group, so an exception
     * stops the method with the earlier groups already saved and returns false; a UrlConfig
     * failure is caught the same way, after the stations but before any setting.
     */
    public Boolean saveConfig(HomeResponse response) {

        if (response == null || response.appInfo == null|| response.update==null|| response.permissions==null
        ) {
            return false;
        }
        if (response.slider != null){
            final StationDao stationDao = new StationDao(context);
            stationDao.openWritable();
            stationDao.clearAll();
            stationDao.saveStations(response.slider);
            stationDao.close();
        }

        SharedPreferences.Editor editor = settingsPrefs.edit();
        try {
            UrlConfig conf = new UrlConfig();
            conf.init();

            HomeResponse.AppInfo b = response.appInfo;
            this.putEncrypted(b.bgColor, "b1", conf, editor);

            this.putEncrypted(b.textColor, "b2", conf, editor);
            this.putEncrypted(b.btnColor, "b3", conf, editor);
            this.putEncrypted(b.btnTextColor, "b4", conf, editor);
            // These flags go through AppUtils.toBoolean first and are stored as the text of the
            // converted value.
            this.putEncrypted(AppUtils.toBoolean(b.active), "b5", conf, editor);
            this.putEncrypted(AppUtils.toBoolean(b.useFloat), "b6", conf, editor);
            this.putEncrypted(AppUtils.toBoolean(b.repair), "b7", conf, editor);

            this.putEncrypted(b.repairText, "b10", conf, editor);
            this.putEncrypted(b.repairTitle, "b9", conf, editor);

            this.putEncrypted(b.repairCode, "b8", conf, editor);
            editor.apply();

            HomeResponse.UpdateInfo u = response.update;
            this.putEncrypted(u.needUpdate, "b11", conf, editor);
            this.putEncrypted(u.forceUpdate, "b12", conf, editor);
            this.putEncrypted(u.msg, "b13", conf, editor);
            editor.apply();

            HomeResponse.Permissions p = response.permissions;
            // These keys are the ones loadAppConfig reads back; a new permission needs the same
            // key in both places.
            this.putEncrypted(p.approval, "b25", conf, editor);
            this.putEncrypted(p.orderList, "b26", conf, editor);
            this.putEncrypted(p.orderTab, "b27", conf, editor);
            this.putEncrypted(p.orderStatus, "b28", conf, editor);
            this.putEncrypted(p.product, "b29", conf, editor);
            this.putEncrypted(p.comment, "b30", conf, editor);
            this.putEncrypted(p.accounting, "b31", conf, editor);
            this.putEncrypted(p.workTime, "b32", conf, editor);
            this.putEncrypted(p.qr, "b33", conf, editor);
            this.putEncrypted(p.leaderReport, "b14", conf, editor);
            this.putEncrypted(p.planReport, "b21", conf, editor);
            this.putEncrypted(p.productReport, "b22", conf, editor);
            this.putEncrypted(p.reports, "b15", conf, editor);
            this.putEncrypted(p.messages, "b34", conf, editor);
            this.putEncrypted(p.ads, "b35", conf, editor);
            this.putEncrypted(p.saleReport, "b37", conf, editor);
            this.putEncrypted(p.settledReport, "b38", conf, editor);
            this.putEncrypted(p.updateBranchSetting, "b36", conf, editor);
            this.putEncrypted(p.profile, "b48", conf, editor);
            this.putEncrypted(p.statistics, "b49", conf, editor);
            this.putEncrypted(p.notDeliveryOrder, "b50", conf, editor);
            this.putEncrypted(p.deliveryOrder, "b51", conf, editor);
            this.putEncrypted(p.arrangementReport, "b52", conf, editor);
            this.putEncrypted(p.referralReports, "b53", conf, editor);
            editor.apply();


            // Stored under c1 in the encrypted settings file, not the plain default file.
            this.putEncrypted(response.appInfo.defaultLang, "c1", conf, editor);
            editor.apply();

            // The shop's topic, as the list of topics that notification settings reads.
            if (AppUtils.isNotBlank(b.topic))
                this.putValue(PreferenceScope.USER, "a14", AppUtils.createDateTimeGson().toJson(Collections.singletonList(b.topic)));

            // userInfo is optional; when it is absent the stored avatar and device stay as they
            // were.
            HomeResponse.UserInfo u2 = response.userInfo;
            if (u2 != null) {
                this.putEncrypted(u2.avatar, "a16", conf, editor);
                this.putEncrypted(u2.device, "a17", conf, editor);
                editor.apply();
            }

            // A missing summary is written as 0, which putEncrypted turns into removing the key,
            // the same result as a zero count from the server.
            HomeResponse.SellSummary d = response.todayDelivery;
            if (d != null) {
                this.putEncrypted(d.count, "b41", conf, editor);
                this.putEncrypted(response.todayDelivery.totalAmount, "b43", conf, editor);
                editor.apply();
            } else {
                this.putEncrypted(0, "b41", conf, editor);
                this.putEncrypted(0, "b43", conf, editor);
                editor.apply();
            }

            HomeResponse.SellSummary y = response.yesterdayDelivery;
            if (y != null) {
                this.putEncrypted(y.count, "b42", conf, editor);
                this.putEncrypted(response.yesterdayDelivery.totalAmount, "b44", conf, editor);
                editor.apply();
            } else {
                this.putEncrypted(0, "b42", conf, editor);
                this.putEncrypted(0, "b44", conf, editor);
                editor.apply();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }


    /**
     * App scope stores the value as plain text with no checks, even null or empty. Other scopes
     * encrypt it into the settings file or, for USER and All, the user file; a null or empty key
     * or value returns false and leaves the stored entry unchanged, unlike putEncrypted, which
     * removes it.
     */
    public Boolean putValue(AppPreferences.PreferenceScope scope, String key, String value) {
        SharedPreferences.Editor editor;

        if (scope == AppPreferences.PreferenceScope.App) {
            defaultPrefs.edit().putString(key, value).apply();
            return Boolean.TRUE;
        }

        if (scope == AppPreferences.PreferenceScope.SETTING) {
            editor = settingsPrefs.edit();
        } else {
            editor = userPrefs.edit();
        }

        UrlConfig conf = null;
        try {
            conf = new UrlConfig();
            conf.init();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }


        if (conf == null || key == null || value == null || key.equals("") || value.equals("")) return Boolean.FALSE;
        try {
            editor.putString(key, conf.encrypt(value));
            editor.apply();
            return Boolean.TRUE;
        } catch (Exception ex) {
        }
        return Boolean.FALSE;
    }


}
