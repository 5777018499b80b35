/*
 * Static helpers that the screens share, grouped by purpose. Network calls go through
 * buildRequest, which turns a three-part endpoint and a request object into a Retrofit call
 * against the stored domain, and decryptResponse, which ends the loading overlay and yields the
 * body text. Stored preferences flow into the static fields of AppConstants and AppState through
 * loadUserSettings, which also keeps the application context that applyFonts needs, so it must run
 * first. Other parts format numbers, dates and date ranges in Persian or Gregorian terms, build
 * dialogs and menus, route to screens and manage push topics.
 */
package com.evlerix.imi24.appManager.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import app.adapter.FilterAdapter;
import app.adapter.OptionAdapter;
import app.api.ApiCall;
import app.api.model.BaseRequest2;
import app.common.AppConstants;
import app.common.AppState;
import app.common.CancellableTask;
import app.common.MarketStore;
import app.country.db.CaptionDao;
import app.entity.CaptionEntry;
import app.model.BranchesResponse;
import app.model.CaptionModels;
import app.model.HomeResponse;
import app.model.ReasonsResponse;
import app.model.PaymentMethodsResponse;
import calendar.PersianCalendar;
import menu.MenuItem;
import model.NotificationData;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Shared helpers of the screens: requests to the shop server, texts, dates, dialogs, navigation,
 * menus and the settings loaded into AppConstants and AppState.
 */
public class AppUtils {

    /** The store this build is distributed through, sent with version checks. */
    public static MarketStore defaultStore = MarketStore.DIRECT_LINK;

    /**
     * Shared by createApiGson, which reads it in UTC, and createDateTimeGson, which uses the
     * device's zone.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Set by loadUserSettings to the application context, so the static field keeps no screen
     * alive; applyFonts does nothing while it is null.
     */
    private static Context appContext;

    // ---------------------------------------------------------------- network

    /** The shop server's one entry point: three path segments and a JSON body. */
    interface ShopService {
        /**
         * The three segments are filled from the first three entries of the parts list.
         */
        @POST("{a}/{b}/{c}")
        Call<String> post(@Path("a") String a, @Path("b") String b, @Path("c") String c, @Body String json);
    }

    /** One HTTP client, with its connection pool and threads, for every call to the shop server. */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    /**
     * Builds the call for the endpoint named by the three segments, with the request as JSON body.
     * Returns null when no call can be built (for example an invalid domain).
     */
    public static ApiCall buildRequest(List<String> parts, BaseRequest2 request, LoadingOverlayController h) {
        // Only builds the call; the caller enqueues it. Fewer than three parts or a base address
        // Retrofit refuses throw inside the try and give null, so callers must check for null.
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(buildBaseUrl(h))
                    .client(HTTP_CLIENT)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // Answers are handled on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            ApiCall apiCall = new ApiCall();
            // The request is written with createApiGson, whose only custom adapter reads dates, so
            // writing uses Gson's default handling.
            apiCall.call = retrofit.create(ShopService.class)
                    .post(parts.get(0), parts.get(1), parts.get(2), createApiGson().toJson(request));
            return apiCall;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hides the loading overlay and gives the answer's body, or "" when the answer failed.
     */
    public static String decryptResponse(ApiCall apiCall, LoadingOverlayController h, Response<String> response) {
        // Hidden before any check, so the overlay also goes away for failed answers; apiCall is
        // not used here.
        h.hideOverlay();
        // A missing response, a non-2xx status or a null body all give the same "", which callers
        // test with isNotBlank.
        if (response == null || !response.isSuccessful() || response.body() == null) return "";
        return response.body();
    }

    /** Gson for the server's JSON; its times are UTC "yyyy-MM-dd HH:mm:ss", as the requests send them. */
    public static Gson createApiGson() {
        // parseDateInZone returns null on bad text, so an unreadable date leaves that field null
        // instead of failing the whole answer.
        return new GsonBuilder().registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                parseDateInZone(json.getAsString(), TimeZone.getTimeZone("UTC"), DATE_TIME)).create();
    }

    public static Gson createDateTimeGson() {
        // Uses the device's zone in both directions; unsubscribeFromAllTopics reads a plain string
        // list with it.
        return new GsonBuilder().setDateFormat(DATE_TIME).create();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a missing service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The server's base address from the stored domain: https:// unless given, ending in "/". */
    public static String buildBaseUrl(LoadingOverlayController h) {
        String url = h.fetchDomain().trim();
        if (!url.startsWith("http")) url = "https://" + url;
        // Retrofit's baseUrl requires the trailing slash, so it is added when absent.
        if (!url.endsWith("/")) url = url + "/";
        return url;
    }

    public static String getSignInBaseUrl(Context context) {
        // A fresh controller from the context, so this works where no screen's controller is at
        // hand.
        return buildBaseUrl(new LoadingOverlayController(context));
    }

    public static String getContactUrl() {
        return "https://app.vendor.example/contact/";
    }

    public static String generateRandomString() {
        // A random UUID's 32 hex characters, without the dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The 11-character hashes of this app's signatures that an SMS code message ends with. */
    public static ArrayList<String> getAppSignatures(Context context) {
        // Any failure is logged, and the hashes added up to then are returned, possibly none.
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String pkg = context.getPackageName();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) return hashes;
            for (Signature signature : signatures) {
                // A new digest per signature, so each hash starts from a clean state.
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update((pkg + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
                byte[] first9 = new byte[9];
                System.arraycopy(md.digest(), 0, first9, 0, 9);
                // Nine bytes give twelve Base64 characters without padding; the first eleven are
                // kept.
                hashes.add(Base64.encodeToString(first9, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashes;
    }

    // ---------------------------------------------------------------- strings and numbers

    public static boolean isNotBlank(String s) {
        // Whitespace alone counts as blank here, while isNotEmpty does not trim.
        return s != null && !s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** "1" and "true" (any case) are true. */
    public static boolean toBoolean(String s) {
        // Trimmed first, so " 1 " is true; null, "yes" and "2" are false.
        return s != null && (s.trim().equals("1") || s.trim().equalsIgnoreCase("true"));
    }

    public static boolean toBoolean(int i) {
        // Only exactly 1; 2 or -1 is false.
        return i == 1;
    }

    public static int boolToInt(boolean b) {
        return b ? 1 : 0;
    }

    /** An amount such as "1250.0" as "1,250", keeping up to two decimals. */
    public static String formatPrice(String amount, Context context) {
        try {
            // US symbols keep the comma grouping and dot decimal on every device, and Persian
            // digits are converted before parsing. DecimalFormat rounds half-even, so "2.345"
            // shows as "2.34". Unparsable or null input comes back unchanged, and context is not
            // used.
            DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
            return format.format(new BigDecimal(toEnglishDigits(amount).trim()));
        } catch (Exception e) {
            return amount;
        }
    }

    /** Persian and Arabic-Indic digits to ASCII digits. */
    public static String toEnglishDigits(String s) {
        if (s == null) return null;
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            // Each digit maps by its offset from its block's zero, so U+06F5 becomes '5'; all
            // other characters pass through.
            if (c >= '\u06f0' && c <= '\u06f9') c = (char) ('0' + c - '\u06f0');
            else if (c >= '\u0660' && c <= '\u0669') c = (char) ('0' + c - '\u0660');
            out.append(c);
        }
        return out.toString();
    }

    /** ASCII digits to Persian digits when the language is "fa". */
    public static String toLocalDigits(String s) {
        // Tests AppConstants.theme, which loadUserSettings sets to the language; in other
        // languages the text is returned as is.
        if (s == null || !"fa".equals(AppConstants.theme)) return s;
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + c - '0') : c);
        }
        return out.toString();
    }

    /** A two-digit value into two views: the tens digit, then the units digit. */
    public static void setDigitViews(int value, TextView first, TextView second) {
        // Negative values show as 0 and 0; values over 99 put all the tens in the first view, so
        // 123 shows as 12 and 3.
        int v = Math.max(value, 0);
        first.setText(String.valueOf(v / 10));
        second.setText(String.valueOf(v % 10));
    }

    /** The price after a percent discount. */
    public static double applyPercentDiscount(double percent, double price) {
        // BigDecimal.valueOf takes each double's shortest decimal form: 10 percent off 25000 is
        // 25000 x 90 / 100 = 22500. Dividing by 100 always ends, so divide needs no rounding mode.
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100 - percent))
                .divide(BigDecimal.valueOf(100)).doubleValue();
    }

    /** a + b + c + d - e, added as decimals. */
    public static double sumMinusDecimal(double a, double b, double c, double d, double e) {
        // Decimal sums avoid binary drift: 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).add(BigDecimal.valueOf(c))
                .add(BigDecimal.valueOf(d)).subtract(BigDecimal.valueOf(e)).doubleValue();
    }

    public static double addDecimal(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * A stored address joins a geocoded part and a typed part with "##-#-##"; typed = true gives
     * the typed part, false the geocoded one.
     */
    public static String pickNamePart(String address, Context context, boolean typed) {
        // The marker is 7 characters long, hence i + 7; only its first occurrence splits, and
        // without it the whole text is the typed part. context is not used.
        int i = address.indexOf("##-#-##");
        if (i < 0) return typed ? address : "";
        return typed ? address.substring(i + 7) : address.substring(0, i);
    }

    /** Both parts of a stored address, geocoded part first. */
    public static String formatNameParts(String address, Context context) {
        String geo = pickNamePart(address, context, false).trim();
        String typed = pickNamePart(address, context, true).trim();
        if (!isNotBlank(geo)) return typed;
        if (!isNotBlank(typed)) return geo;
        // Blank parts are dropped: "A##-#-##B" gives "A, B", and "##-#-##B" gives just "B".
        return geo + ", " + typed;
    }

    public static String joinTags(Collection<?> tags) {
        StringBuilder out = new StringBuilder();
        // Each tag goes in through its toString; an empty collection gives "".
        for (Object tag : tags) {
            if (out.length() > 0) out.append(", ");
            out.append(tag);
        }
        return out.toString();
    }

    /** The products' names, comma-separated. */
    public static String joinTitles(ArrayList<CaptionModels.SearchProduct> products) {
        StringBuilder out = new StringBuilder();
        for (CaptionModels.SearchProduct product : products) {
            // Blank names are skipped so the list has no empty pieces between commas.
            if (!isNotBlank(product.name)) continue;
            if (out.length() > 0) out.append(", ");
            out.append(product.name);
        }
        return out.toString();
    }

    /** Makes the last occurrence of part inside full clickable. */
    public static void setClickableSpan(TextView view, String full, String part, ClickableSpan span) {
        SpannableString text = new SpannableString(full);
        int start = full.lastIndexOf(part);
        // When part is absent the text is set without a link.
        if (start >= 0) text.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        // Without LinkMovementMethod a ClickableSpan receives no clicks.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setClickableText(TextView view, String text, ClickableSpan span) {
        setClickableSpan(view, text, text, span);
    }

    // ---------------------------------------------------------------- dates

    /** A local "yyyy-M-d HH:mm:ss" text; null if it does not parse. */
    public static Date parseDateTime(String s) {
        // The single-letter M and d also accept one-digit months and days.
        return parseDate(s, "yyyy-M-d HH:mm:ss");
    }

    public static Date parseDate(String s, String pattern) {
        return parseDateInZone(s, TimeZone.getDefault(), pattern);
    }

    public static Date parseDateInZone(String s, TimeZone zone, String pattern) {
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US and
            // the digit conversion let Persian digits parse. Null or unparsable text gives null.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(zone);
            return format.parse(toEnglishDigits(s));
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        // Formats in the device's zone; a null date throws.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** For example "2024/08/02". */
    public static String formatCalendarDate(GregorianCalendar calendar) {
        return formatDateWithPattern(calendar.getTime(), "yyyy/MM/dd");
    }

    /** For example "14:05". */
    public static String formatTimeOfDay(Date date) throws ParseException {
        // The checked ParseException for a null date makes callers handle the missing time.
        if (date == null) throw new ParseException("no time", 0);
        return formatDateWithPattern(date, "HH:mm");
    }

    /** The time from one moment to another (from null: now), for example "1 h 20 min". */
    public static String formatTimeAgo(Context context, Date from, Date to) {
        long start = from == null ? System.currentTimeMillis() : from.getTime();
        // abs makes the order of the two moments irrelevant. 80 minutes give 0 days, 1 hour and 20
        // minutes; 1500 give 1 day and 1 hour with the zero minutes left out; under a minute gives
        // the minutes text with 0.
        long minutes = Math.abs(to.getTime() - start) / 60000;
        long days = minutes / (24 * 60), hours = minutes / 60 % 24, mins = minutes % 60;
        StringBuilder out = new StringBuilder();
        if (days > 0) out.append(context.getString(R.string.time_days, days)).append(' ');
        if (hours > 0) out.append(context.getString(R.string.time_hours, hours)).append(' ');
        if (mins > 0 || out.length() == 0) out.append(context.getString(R.string.time_minutes, mins));
        return out.toString().trim();
    }

    /** Seconds from one moment to another; negative when "to" has passed. */
    public static long secondsBetween(Date from, Date to) {
        // Integer division drops the partial second: 1999 ms gives 1, and -1999 ms gives -1.
        return (to.getTime() - from.getTime()) / 1000;
    }

    /**
     * A range of two moments, under the names the screens read: from/start/first and
     * to/end/second.
     */
    public static class DateRange {
        /**
         * Each trio holds one Date object: reassigning one name leaves the others, but changing
         * that Date's time shows through all three.
         */
        public Date from, start, first;
        public Date to, end, second;

        DateRange(Date from, Date to) {
            this.from = start = first = from;
            this.to = end = second = to;
        }
    }

    /** Midnight starting the month that is monthsBack before this one, Persian months for "fa". */
    private static Calendar monthStart(String lang, int monthsBack) {
        Calendar c;
        // Persian months are zero-based here, as dayLabel's +1 shows; going back past the first
        // month wraps: month 1 minus 3 is -2, which becomes 10 of the previous year.
        if ("fa".equals(lang)) {
            PersianCalendar p = new PersianCalendar();
            int y = p.getPersianYear(), m = p.getPersianMonth() - monthsBack;
            while (m < 0) {
                m += 12;
                y--;
            }
            p.setPersianDate(y, m, 1);
            c = p;
        } else {
            c = new GregorianCalendar();
            // The day is set to 1 before going back, so the result is the first of the month.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -monthsBack);
        }
        // Both calendars end at midnight, with milliseconds zeroed by setTime.
        setTime(c, 0, 0, 0);
        return c;
    }

    private static void setTime(Calendar c, int h, int m, int s) {
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, s);
        // Milliseconds are cleared too, so a range edge is an exact second.
        c.set(Calendar.MILLISECOND, 0);
    }

    /** The range's days written into the two views (either may be null), as year/month/day. */
    private static DateRange range(String lang, Calendar from, Calendar to, TextView fromView, TextView toView) {
        if (fromView != null) fromView.setText(dayLabel(lang, from.getTime()));
        if (toView != null) toView.setText(dayLabel(lang, to.getTime()));
        // The calendars' Date values are taken here, so later changes to the calendars do not
        // reach the range.
        return new DateRange(from.getTime(), to.getTime());
    }

    private static String dayLabel(String lang, Date date) {
        if ("fa".equals(lang)) {
            PersianCalendar p = new PersianCalendar(date);
            // Months are zero-based in both calendars, hence the +1; there is no zero padding.
            return p.getPersianYear() + "/" + (p.getPersianMonth() + 1) + "/" + p.getPersianDay();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar dayEdge(int daysBack, boolean end) {
        Calendar c = Calendar.getInstance();
        // Adding days crosses month and year boundaries, so yesterday on the first of a month is
        // the previous month's last day.
        c.add(Calendar.DATE, -daysBack);
        if (end) setTime(c, 23, 59, 59);
        else setTime(c, 0, 0, 0);
        return c;
    }

    public static DateRange setTodayRange(String lang, TextView fromView, TextView toView) {
        return range(lang, dayEdge(0, false), dayEdge(0, true), fromView, toView);
    }

    public static DateRange setYesterdayRange(String lang, TextView fromView, TextView toView) {
        return range(lang, dayEdge(1, false), dayEdge(1, true), fromView, toView);
    }

    public static DateRange setThisMonthRange(String lang, TextView fromView, TextView toView) {
        return setMonthsAgoRange(0, lang, fromView, toView);
    }

    /** From the start of the month that many months back until the end of today. */
    public static DateRange setMonthsAgoRange(int months, String lang, TextView fromView, TextView toView) {
        // With 0 this is the current month up to the end of today.
        return range(lang, monthStart(lang, months), dayEdge(0, true), fromView, toView);
    }

    /** The whole previous month. */
    public static DateRange setLastMonthRange(String lang, TextView fromView, TextView toView) {
        Calendar end = monthStart(lang, 0);
        // One second before this month's midnight is 23:59:59 on the previous month's last day,
        // matching dayEdge's end of day.
        end.add(Calendar.SECOND, -1);
        return range(lang, monthStart(lang, 1), end, fromView, toView);
    }

    // ---------------------------------------------------------------- dialogs and messages

    /** The daily sales range's payment methods, one row each: method, order count and amount. */
    public static class PaymentMethodDialog {
        public AlertDialog dialog;

        public PaymentMethodDialog(Context context, PaymentMethodsResponse report) {
            // report.paymentMethods must not be null. The dialog is created but not shown; the
            // caller shows it.
            String[] rows = new String[report.paymentMethods.size()];
            for (int i = 0; i < rows.length; i++) {
                PaymentMethodsResponse.PaymentMethodTotal m = report.paymentMethods.get(i);
                rows[i] = context.getString(R.string.payment_method_row, m.type, m.count,
                        formatPrice(String.valueOf(m.price), context), AppState.monetaryUnit);
            }
            // With a null item listener a tap on a row only closes the list.
            dialog = new AlertDialog.Builder(context).setTitle(R.string.payment_methods)
                    .setItems(rows, null).create();
        }
    }

    /** A list of options to pick one from; a pick closes the list and goes to the listener. */
    public static class FilterDialog {
        public AlertDialog dialog;
        private final RecyclerView list;

        public FilterDialog(Context context, String title) {
            // The RecyclerView is the dialog's whole content and stays empty until showFilters
            // sets its adapter; the dialog is not shown here.
            list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            dialog = new AlertDialog.Builder(context).setTitle(title).setView(list).create();
        }

        public void showFilters(Context context, ArrayList<HomeResponse.Process> options, int selected,
                                OptionAdapter.OnOptionSelectedListener listener) {
            // The wrapper dismisses the dialog before the caller's listener runs.
            list.setAdapter(new OptionAdapter(context, R.layout.adaptor_item_filter, options, selected, option -> {
                dialog.dismiss();
                listener.onOptionSelected(option);
            }));
        }

        public void setFilterItems(Context context, ArrayList<HomeResponse.Process> options, int selected,
                                   OptionAdapter.OnOptionSelectedListener listener) {
            showFilters(context, options, selected, listener);
        }
    }

    /** The reasons to cancel an order; the listener decides when the list closes. */
    public static class CancelReasonDialog {
        public AlertDialog dialog;
        private final RecyclerView list;

        public CancelReasonDialog(Context context, String title) {
            list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            dialog = new AlertDialog.Builder(context).setTitle(title).setView(list).create();
        }

        public void showReasons(Context context, ArrayList<ReasonsResponse.Reason> reasons, int selected,
                                FilterAdapter.OnFilterSelectedListener listener) {
            list.setAdapter(new FilterAdapter(context, R.layout.adaptor_item_filter, reasons, selected, listener));
        }
    }

    /** Asks whether to try again: retry runs task.onFinished, cancel runs task.cancel. */
    public static void showRetryDialog(LoadingOverlayController h, String message, CancellableTask task) {
        // h.context must be able to host a dialog window, such as an activity. It cannot be
        // cancelled, so back or an outside tap cannot close it: exactly one of onFinished and
        // cancel runs.
        new AlertDialog.Builder(h.context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> task.onFinished())
                .setNegativeButton(R.string.cancel, (dialog, which) -> task.cancel())
                .show();
    }

    /** The server's answer could not be read. */
    public static void showProblemToast(LoadingOverlayController h) {
        Toast.makeText(h.context, R.string.problem_reading_answer, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    public static void showSnackbarForActivity(Activity activity, String message, int duration) {
        // android.R.id.content, the root of the screen's content, anchors the snackbar.
        showSnackbar(activity.findViewById(android.R.id.content), message, duration);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null checks make this do nothing without the service or a view.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Today's sales total from the login answer, as a short message. */
    public static void showSellSummary(HomeResponse response, LoadingOverlayController h) {
        // No today's-sales block in the answer means no message.
        if (response.todaySell == null) return;
        Toast.makeText(h.context, h.context.getString(R.string.today_sales_summary,
                formatPrice(String.valueOf(response.todaySell.totalAmount), h.context), AppState.monetaryUnit),
                Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Where navigate goes. Screens get the value as the extra their screen reads; Call dials the
     * value; WebView and CustomTabChrome open the value as a web address.
     */
    public enum ActivityTarget {
        /**
         * Call, WebView and CustomTabChrome have no screen and are handled in navigate before any
         * class lookup; a null extra means the value is not passed.
         */
        Call(null, null),
        WebView(null, null),
        CustomTabChrome(null, null),
        DailySalesActivity("DailySalesActivity", "s"),
        MonthlySalesChartActivity("MonthlySalesChartActivity", null),
        ReferralReports("ReferralReportActivity", "y"),
        leaderCodeActivity("LeaderCodeListActivity", null),
        ProductSaleActivity("ProductSaleListActivity", null),
        PlanSaleActivity("PlanSaleListActivity", null),
        SettledReportActivity("SettledReportActivity", null),
        ArrangementDeliveryMan("ArrangementDeliveryManActivity", null),
        SelectBranchActivity("SelectBranchActivity", null),
        UpdateBranchSettingActivity("UpdateBranchSettingActivity", null),
        NotificationSettingActivity("NotificationSettingActivity", null),
        OrderActivity("OrderActivity", null),
        UndeliveredOrderActivity("UndeliveredOrderActivity", null),
        DeliveredOrderActivity("DeliveredOrderActivity", null),
        ReportListActivity("ReportListActivity", null),
        MessageActivity("MessageActivity", null),
        AdvertisingActivity("AdvertisingActivity", null),
        SettingListActivity("SettingListActivity", null),
        UpdateActivity("UpdateActivity", null);

        final String screen;
        final String extra;

        ActivityTarget(String screen, String extra) {
            this.screen = screen;
            this.extra = extra;
        }

        /** The target named by strType (a market's "click" value), else this one. */
        public ActivityTarget setStrType(String strType) {
            for (ActivityTarget target : values()) {
                // An exact, case-sensitive match on the constant's name, not its screen:
                // "ReferralReports" matches, while "ReferralReportActivity" does not and keeps
                // this target.
                if (target.name().equals(strType)) return target;
            }
            return this;
        }
    }

    public static void navigate(Context context, String value, ActivityTarget target, Bundle extras, Integer flags) {
        Intent intent;
        if (target == ActivityTarget.Call) {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
        } else if (target == ActivityTarget.WebView || target == ActivityTarget.CustomTabChrome) {
            // CustomTabChrome opens the address the same way as WebView here.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
        } else {
            // The class is the activity package plus the target's screen name.
            intent = new Intent().setClassName(context, "com.evlerix.imi24.appManager.activity." + target.screen);
            // A target whose screen this app does not have (UpdateBranchSettingActivity) opens nothing.
            if (intent.resolveActivityInfo(context.getPackageManager(), 0) == null) return;
            // The value is dropped for targets without an extra name.
            if (target.extra != null && value != null) intent.putExtra(target.extra, value);
        }
        // Added after the value, so an entry in extras with the same key overrides it.
        if (extras != null) intent.putExtras(extras);
        if (flags != null) intent.addFlags(flags);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Goes through navigate, so nothing opens if UpdateActivity cannot be resolved.
     */
    public static void openUpdateScreen(Activity activity) {
        navigate(activity, null, ActivityTarget.UpdateActivity, null, null);
    }

    /**
     * After login: keeps the user's language and starts over at the branch choice with the
     * user's branches.
     */
    public static void restartWithBranch(Activity activity, String defaultLang, ArrayList<BranchesResponse.BranchItem> branches) {
        if (isNotBlank(defaultLang)) {
            // Stored under the same App-scope key that loadUserSettings reads the language from.
            new AppPreferences(activity).putValue(AppPreferences.PreferenceScope.App, "c1", defaultLang);
        }
        Intent intent = new Intent().setClassName(activity, "com.evlerix.imi24.appManager.activity.SelectBranchActivity");
        // A null list becomes empty, so the branch screen always finds the extra.
        intent.putExtra("f", branches == null ? new ArrayList<BranchesResponse.BranchItem>() : branches);
        // Clearing the task and finishing this screen leave nothing behind the branch choice for
        // back to return to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    // ---------------------------------------------------------------- menu

    /** The main menu rows the user's permissions allow; Messages counts unread notifications. */
    public static ArrayList<MenuItem> buildMenuItems(LoadingOverlayController h, HomeResponse.Permissions p) {
        Context c = h.context;
        ArrayList<MenuItem> items = new ArrayList<>();
        if (p.orderList) items.add(new MenuItem(MenuItem.ReportType.Orders, R.drawable.main_icon_orders, c.getString(R.string.menu_orders), 0));
        if (p.notDeliveryOrder) items.add(new MenuItem(MenuItem.ReportType.UndeliveredOrders, R.drawable.main_icon_undelivered, c.getString(R.string.menu_undelivered_orders), 0));
        if (p.deliveryOrder) items.add(new MenuItem(MenuItem.ReportType.DeliveredOrders, R.drawable.main_icon_delivered, c.getString(R.string.menu_delivered_orders), 0));
        if (p.reports) items.add(new MenuItem(MenuItem.ReportType.Reports, R.drawable.main_icon_reports, c.getString(R.string.menu_reports), 0));
        if (p.messages) {
            int unread = 0;
            try {
                // An unparsable stored count shows as 0 rather than failing.
                unread = Integer.parseInt(h.initPrefs().getValue(AppPreferences.PreferenceScope.App, "c4", "0"));
            } catch (NumberFormatException e) {
            }
            items.add(new MenuItem(MenuItem.ReportType.Messages, R.drawable.main_icon_messages, c.getString(R.string.menu_messages), unread));
        }
        if (p.ads) items.add(new MenuItem(MenuItem.ReportType.Advertising, R.drawable.main_icon_ads, c.getString(R.string.menu_advertising), 0));
        // Rows follow the fixed order above, and Settings is always added last whatever the
        // permissions.
        items.add(new MenuItem(MenuItem.ReportType.Settings, R.drawable.main_icon_settings, c.getString(R.string.menu_settings), 0));
        return items;
    }

    public static void handleMenuItem(MenuItem item, LoadingOverlayController h, Activity activity) {
        ActivityTarget target;
        // Settings and any type not listed go to the settings list.
        switch (item.type) {
            case Orders: target = ActivityTarget.OrderActivity; break;
            case UndeliveredOrders: target = ActivityTarget.UndeliveredOrderActivity; break;
            case DeliveredOrders: target = ActivityTarget.DeliveredOrderActivity; break;
            case Reports: target = ActivityTarget.ReportListActivity; break;
            case Messages: target = ActivityTarget.MessageActivity; break;
            case Advertising: target = ActivityTarget.AdvertisingActivity; break;
            default: target = ActivityTarget.SettingListActivity; break;
        }
        // No value or extras are passed to the menu screens.
        navigate(activity, null, target, null, null);
    }

    // ---------------------------------------------------------------- settings and session

    /** The signed-in user's stored data and the stored settings into AppConstants and AppState. */
    public static void loadUserSettings(LoadingOverlayController h) {
        appContext = h.context.getApplicationContext();
        AppPreferences prefs = h.initPrefs();
        // Each number passes through toInt, so a missing or bad value is 0; a userId of 0 makes
        // hasAccess false.
        AppConstants.userId = toInt(prefs.getValue(AppPreferences.PreferenceScope.USER, "a1", "0"));
        AppConstants.mobile = prefs.getValue(AppPreferences.PreferenceScope.USER, "a6", "");
        AppConstants.role = prefs.getValue(AppPreferences.PreferenceScope.USER, "a10", "");
        AppConstants.shopId = toInt(prefs.getValue(AppPreferences.PreferenceScope.USER, "a11", "0"));
        AppConstants.countryCodeId = toInt(prefs.getValue(AppPreferences.PreferenceScope.USER, "a7", "0"));
        AppConstants.countryCode = prefs.getValue(AppPreferences.PreferenceScope.USER, "a8", "");
        AppConstants.branchId = toInt(prefs.getValue(AppPreferences.PreferenceScope.USER, "a12", "0"));
        // Theme and language start equal, from the App scope with "fa" as default;
        // loadSettingPreferences, called last, replaces both when the SETTING scope holds a
        // non-blank language.
        AppConstants.theme = AppConstants.language = prefs.getValue(AppPreferences.PreferenceScope.App, "c1", "fa");
        loadSettingPreferences(h);
    }

    /**
     * Persian digits and surrounding spaces are accepted; null or anything unparsable gives 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(toEnglishDigits(s).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The same rules as toInt, for decimals.
     */
    private static double toDouble(String s) {
        try {
            return Double.parseDouble(toEnglishDigits(s).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Signed in: the stored user id is known. */
    public static boolean hasAccess() {
        // Reads the in-memory id, so it reflects the last loadUserSettings run, not the
        // preferences directly.
        return AppConstants.userId != 0;
    }

    /** The app's state (repair mode and its texts, number display) from the stored settings. */
    public static void loadAppLimits(LoadingOverlayController h) {
        AppPreferences prefs = h.initPrefs();
        // Stored flags such as "1" or "true" become the int 1, anything else 0.
        AppConstants.useFloat = boolToInt(toBoolean(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b6", "0")));
        AppConstants.repairMode = boolToInt(toBoolean(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b7", "0")));
        AppConstants.repairCode = toInt(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b8", "0"));
        AppConstants.repairTitle = prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b9", "");
        AppConstants.repairText = prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b10", "");
    }

    /** The stored app and branch settings into AppConstants and AppState. */
    public static void loadSettingPreferences(LoadingOverlayController h) {
        loadAppLimits(h);
        AppPreferences prefs = h.initPrefs();
        String lang = prefs.getValue(AppPreferences.PreferenceScope.SETTING, "c1", "");
        if (isNotBlank(lang)) AppConstants.theme = AppConstants.language = lang;
        AppState.branchId = toInt(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b16", "0"));
        // Without a stored unit, a string resource supplies the default.
        AppState.monetaryUnit = prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b19", h.context.getString(R.string.toman));
        AppState.leaderReport = toBoolean(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b18", "0"));
        AppState.productReport = toBoolean(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b23", "0"));
        AppState.planReport = toBoolean(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b24", "0"));
        AppState.moneyToPoint = toDouble(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b39", "0"));
        AppState.credit = toBoolean(prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b40", "0"));
        AppState.lat = prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b46", "0");
        AppState.lng = prefs.getValue(AppPreferences.PreferenceScope.SETTING, "b45", "0");
    }

    /** After the stored data is cleared: the in-memory settings back to their cleared values. */
    public static void resetSettings(LoadingOverlayController h) {
        // Rereads whatever the preferences now hold, so cleared keys fall back to each getValue
        // default.
        loadUserSettings(h);
    }

    /** Called before a sign-out; nothing needs doing there yet. */
    public static void beforeSignOut(LoadingOverlayController h) {
    }

    /**
     * Makes the font of AppConstants.fontMedium the app's default sans-serif font, where the
     * platform allows it.
     */
    public static void applyFonts() {
        if (appContext == null) return;
        Typeface font = Typeface.createFromAsset(appContext.getAssets(), AppConstants.fontMedium);
        try {
            // The platform's private name-to-font table is reached by reflection and its
            // "sans-serif" entry replaced.
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Typeface> map = (Map<String, Typeface>) field.get(null);
            map.put("sans-serif", font);
        } catch (Exception e) {
            // Without that table the platform font stays.
        }
    }

    // ---------------------------------------------------------------- push

    /** Joins these topics and the "manager" topic. */
    public static void subscribeToTopics(ArrayList<String> topics) {
        // Each subscription is started without waiting for its result; the "manager" topic is
        // joined even when the list is empty.
        for (String topic : topics) FirebaseMessaging.getInstance().subscribeToTopic(topic);
        FirebaseMessaging.getInstance().subscribeToTopic("manager");
    }

    /** Leaves the stored topics (USER "a14") and the "manager" topic. */
    public static void unsubscribeFromAllTopics(LoadingOverlayController h) {
        // The stored list is a JSON string array, "[]" when none is stored; the TypeToken makes
        // Gson build an ArrayList of strings.
        ArrayList<String> topics = createDateTimeGson().fromJson(
                h.initPrefs().getValue(AppPreferences.PreferenceScope.USER, "a14", "[]"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        // "manager" is added so this leaves the same topics subscribeToTopics joins.
        topics.add("manager");
        for (String topic : topics) FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

    public static NotificationData parseNotification(Map<String, String> data) {
        // Keys missing from the data leave their fields null.
        NotificationData notification = new NotificationData();
        notification.title = data.get("title");
        notification.body = data.get("body");
        notification.url = data.get("url");
        return notification;
    }

    // ---------------------------------------------------------------- images

    /**
     * Keeps a picked background as a file of the app and points the draft at it, in memory and in
     * the draft row (which the post screen reads back on resume).
     */
    public static void saveBitmapForShare(Bitmap bitmap, Activity activity, CaptionEntry draft) {
        // A timestamped name in the app's external files folder, so each pick gets its own file.
        File file = new File(activity.getExternalFilesDir("background"), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The path changes only after the JPEG is written; on failure the draft keeps its old
            // path, but its row is still updated.
            draft.imageUrl = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        CaptionDao dao = new CaptionDao(activity);
        // The DAO is opened, used once and closed on every call.
        dao.openWritable();
        dao.updateCaption(draft);
        dao.close();
    }

    public static String encodeBitmapBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP keeps the text on one line, with no line breaks inside.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
