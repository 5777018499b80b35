/*
 * Loads and shows a report of referred users' orders for a chosen date range. onCreate binds the
 * views and then setupDateRange picks today's or yesterday's range. applyDateRange formats the
 * bounds as UTC strings and passes them to loadReport, which checks the span and the order before
 * requestReport enqueues the call. ReferralReportCallback parses the reply and hands it to
 * showSummary. The range buttons and both onDateSet callbacks feed the same path, sharing
 * startDate, endDate and the param strings.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsmda.manager.app.R;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import calendar.PersianCalendar;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.common.AppConstants;
import app.common.AppState;
import app.common.PaymentMethod;

import app.api.ApiCall;

import app.model.ReferralReportResponse;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;

import app.api.model.DateRangeRequest;

/**
 * Shows the totals of orders from users referred to the current user over a date range. The "fa"
 * language opens the DatePickerDialog, whose result comes back through its onDateSet. Every other language opens the
 * GregorianDatePickerDialog, whose result comes back through the other onDateSet.
 */
public class ReferralReportActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, GregorianDatePickerDialog.OnDateSetListener {

    /**
     * Working bounds in "yyyy-MM-dd HH:mm:ss" UTC form, which loadReport requires to be non-blank.
     * applyDateRange clears both after its own request. A later single date pick therefore leaves
     * the other bound blank, and nothing is sent until that bound is picked as well.
     */
    String fromDateParam = "";
    String toDateParam = "";
    /**
     * Keep the most recent bounds from applyDateRange or a picker, even after the working params
     * above are cleared.
     */
    String lastFromDateParam = "";
    String lastToDateParam = "";
    TextView toolbarTitle;
    LinearLayout fromDateLayout;
    LinearLayout toDateLayout;
    /**
     * The instants that loadReport checks for span and order. They are set by applyDateRange or a
     * picker before any loadReport call, because loadReport reads them directly.
     */
    Date startDate, endDate;
    TextView fromDateText;
    TextView toDateText;
    TextView todayButton;
    TextView thisMonthButton;
    TextView lastMonthButton;
    TextView totalOrderTitle;
    TextView totalOrderPrice;
    TextView internetPaymentTitle;
    LinearLayout allInfoLayout;
    LinearLayout internetPaymentLayout;
    LinearLayout pointsPaymentLayout;
    LinearLayout loansPaymentLayout;
    LinearLayout creditsPaymentLayout;
    TextView internetPaymentPrice;
    TextView pointsPaymentTitle;
    TextView pointsPaymentPrice;
    TextView loansPaymentTitle;
    TextView loansPaymentPrice;
    TextView creditsPaymentTitle;
    TextView creditsPaymentPrice;
    TextView totalTitle;
    TextView totalPrice;
    TextView clearedTitle;
    TextView clearedPrice;
    TextView unsettledBalanceTitle;
    TextView unsettledBalancePrice;
    TextView monetaryUnitTitle;
    /**
     * pickingFromDate and pickingToDate stay null until a date text is clicked. The picker
     * callbacks read them, so those callbacks depend on a click having opened the dialog. isToday
     * (today's range, else yesterday's) is true until the "y" extra says otherwise.
     */
    Boolean pickingFromDate, pickingToDate, isToday = true;
    /**
     * Copied from AppConstants.theme in init. It must be set before setupDateRange or
     * showDatePicker run, since both read it.
     */
    String language;

    /**
     * Opens a picker seeded with today's date in the matching calendar. It does not decide which
     * bound the chosen date fills; the click handler sets pickingFromDate or pickingToDate before
     * calling this.
     */
    private void showDatePicker() {
        if (language.equals("fa")) {
            PersianCalendar calendar = new PersianCalendar();
            DatePickerDialog dialog = DatePickerDialog.newInstance(this
                    , calendar.getPersianYear()
                    , calendar.getPersianMonth()
                    , calendar.getPersianDay()
                    , DatePickerDialog.ViewMode.YEAR_VIEW
                    , "fonts/english_light.ttf");
            dialog.setThemeDark(false);
            dialog.setFontPath("fonts/english_light.ttf");
            dialog.show(this.getSupportFragmentManager(), "DPD");
        } else {
            // Calendar.MONTH is zero-based, which is why the Gregorian onDateSet adds one before
            // building its strings.
            final Calendar today = Calendar.getInstance();
            GregorianDatePickerDialog dialog = GregorianDatePickerDialog.newInstance(
                    ReferralReportActivity.this,
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH)
            );
            dialog.setThemeDark(false);
            dialog.show(this.getSupportFragmentManager(), "GDPD");
        }
    }

    /**
     * Called by ReferralReportCallback once a reply parses. It reveals allInfoLayout, which init
     * hid, and fills every figure from the response.
     */
    final void showSummary(ReferralReportResponse summary) {
        allInfoLayout.setVisibility(View.VISIBLE);
        totalOrderTitle.setText(String.format(getString(R.string.total_order), String.valueOf(summary.total.count)));
        totalOrderPrice.setText(AppUtils.formatPrice(String.valueOf(summary.total.price), this));
        // These sums cover every payment entry, including types that match none of the four rows,
        // so such entries still reduce the remaining figures below.
        int sumPaymentCount = 0;
        double sumPaymentPrice = 0;
        // Every payment row is hidden first; the report's own types show theirs again.
        internetPaymentLayout.setVisibility(View.GONE);
        pointsPaymentLayout.setVisibility(View.GONE);
        loansPaymentLayout.setVisibility(View.GONE);
        creditsPaymentLayout.setVisibility(View.GONE);
        // With no payment entries all four rows stay hidden, and the remaining count and amount
        // equal the totals.
        if (AppUtils.isNotEmpty(summary.payments)) {

            for (int j = 0; j < summary.payments.size(); j++) {
                sumPaymentCount = sumPaymentCount + summary.payments.get(j).count;
                sumPaymentPrice = sumPaymentPrice + summary.payments.get(j).price;
                // Types are compared with the PaymentMethod constant names. If two entries share a
                // type, the later one's text replaces the earlier one's, although both add to the
                // sums.
                if (summary.payments.get(j).type.equals(PaymentMethod.ONLINE.name())) {
                    internetPaymentLayout.setVisibility(View.VISIBLE);
                    internetPaymentTitle.setText(String.format(getString(R.string.internet_payment), String.valueOf(summary.payments.get(j).count)));
                    internetPaymentPrice.setText(AppUtils.formatPrice(String.valueOf(summary.payments.get(j).price), this));
                } else if (summary.payments.get(j).type.equals(PaymentMethod.POINT.name())) {
                    pointsPaymentLayout.setVisibility(View.VISIBLE);
                    pointsPaymentTitle.setText(String.format(getString(R.string.payment_of_points), String.valueOf(summary.payments.get(j).count)));
                    pointsPaymentPrice.setText(AppUtils.formatPrice(String.valueOf(summary.payments.get(j).price), this));
                } else if (summary.payments.get(j).type.equals(PaymentMethod.INSTALLMENT.name())) {
                    loansPaymentLayout.setVisibility(View.VISIBLE);
                    loansPaymentTitle.setText(String.format(getString(R.string.payment_of_loans), String.valueOf(summary.payments.get(j).count)));
                    loansPaymentPrice.setText(AppUtils.formatPrice(String.valueOf(summary.payments.get(j).price), this));
                } else if (summary.payments.get(j).type.equals(PaymentMethod.CREDIT.name())) {
                    creditsPaymentLayout.setVisibility(View.VISIBLE);
                    creditsPaymentTitle.setText(String.format(getString(R.string.payment_of_credits), String.valueOf(summary.payments.get(j).count)));
                    creditsPaymentPrice.setText(AppUtils.formatPrice(String.valueOf(summary.payments.get(j).price), this));
                }
            }
        }
        // Remaining is the total minus all payment entries. For example, a total of 10 orders for
        // 500 with entries of 6/300 and 2/100 leaves 2 orders and 100 under amount_received.
        int remainingCount = summary.total.count - sumPaymentCount;
        double remainingAmount = summary.total.price - sumPaymentPrice;
        totalTitle.setText(String.format(getString(R.string.amount_received), String.valueOf(remainingCount)));
        totalPrice.setText(AppUtils.formatPrice(String.valueOf(remainingAmount), this));
        // Cleared and unsettled figures come straight from the response and are not derived from
        // the other numbers.
        clearedTitle.setText(String.format(getString(R.string.cleared), String.valueOf(summary.cleared.count)));
        clearedPrice.setText(AppUtils.formatPrice(String.valueOf(summary.cleared.price), this));
        unsettledBalanceTitle.setText(String.format(getString(R.string.unsettled_balance), String.valueOf(summary.unsettled.count)));
        unsettledBalancePrice.setText(AppUtils.formatPrice(String.valueOf(summary.unsettled.price), this));
    }

    /**
     * The "y" extra defaults to "1" when there is no such extra. It chooses whether the
     * first range is today or yesterday. That range is set and its report requested before any
     * listener is bound.
     */
    private void setupDateRange() {

        // Without any extras the default of true for isToday stands, so today's range is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String param = extras.getString("y", "1");
            isToday = AppUtils.toBoolean(param);
        }
        monetaryUnitTitle.setText(String.format(getString(R.string.amounts_are_in_monetary_units), AppState.monetaryUnit));
        // Each branch stores the range in the fields, then applyDateRange stores it again and
        // sends the first request. This happens before bindClickListeners runs.
        if (isToday) {
            startDate = AppUtils.setTodayRange(language, fromDateText, toDateText).start;
            endDate = AppUtils.setTodayRange(language, fromDateText, toDateText).end;
            applyDateRange(AppUtils.setTodayRange(language, fromDateText, toDateText).start, AppUtils.setTodayRange(language, fromDateText, toDateText).end);
        } else {
            this.startDate = AppUtils.setYesterdayRange(language, fromDateText, toDateText).start;
            this.endDate = AppUtils.setYesterdayRange(language, fromDateText, toDateText).end;
            applyDateRange(AppUtils.setYesterdayRange(language, fromDateText, toDateText).start, AppUtils.setYesterdayRange(language, fromDateText, toDateText).end);

        }
    }

    /**
     * Must run before setupDateRange and bindClickListeners, because both use the view fields and
     * language bound here.
     */
    private void init() {
        this.fromDateText = findViewById(R.id.mdlsa_tv_from_date);
        this.toDateText = findViewById(R.id.mdlsa_tv_to_date);
        this.todayButton = findViewById(R.id.mdlsa_btn_today);
        this.thisMonthButton = findViewById(R.id.mdlsa_btn_this_month);
        this.lastMonthButton = findViewById(R.id.mdlsa_btn_last_month);

        this.totalOrderTitle = findViewById(R.id.mdlsa_tv_title_total_order);
        this.totalOrderPrice = findViewById(R.id.mdlsa_tv_price_total_order);

        this.internetPaymentTitle = findViewById(R.id.mdlsa_tv_title_internet_payment);
        this.internetPaymentPrice = findViewById(R.id.mdlsa_tv_price_internet_payment);

        this.pointsPaymentTitle = findViewById(R.id.mdlsa_tv_title_payment_points);
        this.pointsPaymentPrice = findViewById(R.id.mdlsa_tv_price_payment_points);

        this.loansPaymentTitle = findViewById(R.id.mdlsa_tv_title_payment_loans);
        this.loansPaymentPrice = findViewById(R.id.mdlsa_tv_price_payment_loans);

        this.creditsPaymentTitle = findViewById(R.id.mdlsa_tv_title_payment_credits);
        this.creditsPaymentPrice = findViewById(R.id.mdlsa_tv_price_payment_credits);

        this.totalTitle = findViewById(R.id.mdlsa_tv_title_total);
        this.totalPrice = findViewById(R.id.mdlsa_tv_price_total);

        this.clearedTitle = findViewById(R.id.mdlsa_tv_title_cleared);
        this.clearedPrice = findViewById(R.id.mdlsa_tv_price_cleared);

        this.unsettledBalanceTitle = findViewById(R.id.mdlsa_tv_title_unsettled_balance);
        this.unsettledBalancePrice = findViewById(R.id.mdlsa_tv_price_unsettled_balance);

        this.monetaryUnitTitle = findViewById(R.id.mdlsa_tv_title_monetary_unit);

        this.toDateLayout = findViewById(R.id.mdlsa_ll_to_date);
        this.fromDateLayout = findViewById(R.id.mdlsa_ll_from_date);
        this.internetPaymentLayout = findViewById(R.id.mdlsa_ll_internet_payment);
        this.pointsPaymentLayout = findViewById(R.id.mdlsa_ll_payment_points);
        this.loansPaymentLayout = findViewById(R.id.mdlsa_ll_payment_loans);
        this.creditsPaymentLayout = findViewById(R.id.mdlsa_ll_payment_credits);
        this.allInfoLayout = findViewById(R.id.mdlsa_ll_all_info);

        toolbarTitle = findViewById(R.id.toolbar_txt_title);
        toolbarTitle.setText(R.string.summary_those_referred_to_me);


        language = AppConstants.theme;

        // The payment rows and the whole info block stay hidden until a reply reaches showSummary,
        // so no empty figures show while loading.
        internetPaymentLayout.setVisibility(View.GONE);
        pointsPaymentLayout.setVisibility(View.GONE);
        loansPaymentLayout.setVisibility(View.GONE);
        creditsPaymentLayout.setVisibility(View.GONE);
        allInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the range, formats both instants in UTC and sends them through loadReport. Because
     * the format's zone is UTC, the string holds the UTC clock time of each instant, not the
     * device's local time.
     */
    public void applyDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fromDate = dateFormat.format(startDate);
        String toDate = dateFormat.format(endDate);
        fromDateParam = AppUtils.toEnglishDigits(fromDate);
        toDateParam = AppUtils.toEnglishDigits(toDate);
        // The request is made while the working params are still set. The check in loadReport
        // reads those fields, so clearing them first would block every request.
        loadReport(fromDateParam, toDateParam);
        lastFromDateParam = fromDateParam;
        lastToDateParam = toDateParam;
        // After this, a single picker choice no longer pairs with this range; both bounds must be
        // picked again before another request goes out.
        fromDateParam = "";
        toDateParam = "";
    }

    /**
     * The three range buttons apply a full range at once. The two date texts open a picker that
     * fills only one bound.
     */
    public void bindClickListeners() {

        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags tell onDateSet which bound the chosen date fills. Exactly one is true
                // after either click.
                pickingFromDate = true;
                pickingToDate = false;
                showDatePicker();

            }
        });
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickingToDate = true;
                pickingFromDate = false;
                showDatePicker();
            }
        });
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range passed on comes from the further setTodayRange calls inside the
                // applyDateRange argument list. The same pattern holds for the month buttons
                // below.
                AppUtils.setTodayRange(language, fromDateText, toDateText);
                applyDateRange(AppUtils.setTodayRange(language, fromDateText, toDateText).start, AppUtils.setTodayRange(language, fromDateText, toDateText).end);
            }
        });
        thisMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setThisMonthRange(language, fromDateText, toDateText);
                applyDateRange(AppUtils.setThisMonthRange(language, fromDateText, toDateText).start, AppUtils.setThisMonthRange(language, fromDateText, toDateText).end);
            }
        });
        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setLastMonthRange(language, fromDateText, toDateText);
                applyDateRange(AppUtils.setLastMonthRange(language, fromDateText, toDateText).start, AppUtils.setLastMonthRange(language, fromDateText, toDateText).end);
            }
        });
    }

    /**
     * The arguments only fill the request body. Every check reads the startDate and endDate fields
     * and the fromDateParam and toDateParam fields, so callers must set those first.
     */
    public void loadReport(String fromDate, String toDate) {
        final DateRangeRequest dateRangeRequest = new DateRangeRequest();
        dateRangeRequest.date = new DateRangeRequest.DateRangeFilter();
        dateRangeRequest.date.fromDate = AppUtils.toEnglishDigits(fromDate);
        dateRangeRequest.date.toDate = AppUtils.toEnglishDigits(toDate);

        // The selected range may span at most three months
        Calendar latestEnd = Calendar.getInstance();
        // The latest allowed end is three months plus one day after the start, at the same clock
        // time. A start on day 10 of month 1 allows an end up to day 11 of month 4.
        latestEnd.setTime(startDate);
        latestEnd.add(Calendar.MONTH, 3);
        latestEnd.add(Calendar.DATE, 1);
        // A range that is too long shows a toast and returns. Nothing is sent and the summary
        // already on screen stays.
        if (endDate.after(latestEnd.getTime())) {
            Toast.makeText(ReferralReportActivity.this, getString(R.string.selected_date_should_not_be_more_than_three_months), Toast.LENGTH_SHORT).show();
            return;
        }

        // If either working bound is blank, this returns with no message. A lone date pick stops
        // here.
        if (AppUtils.isNotBlank(fromDateParam) && AppUtils.isNotBlank(toDateParam)) {
            // The start must lie strictly before the end. Equal instants get the
            // "plz_select_correc_date" toast, and no request is made.
            if (this.startDate.before(this.endDate) && this.endDate.after(this.startDate)) {
                requestReport(dateRangeRequest);
            } else {
                Toast.makeText(ReferralReportActivity.this, getString(R.string.plz_select_correc_date), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Also called by ReferralReportRetryListener with the request that failed. A null ApiCall from
     * buildRequest ends it before the overlay is shown. Otherwise the call runs asynchronously and
     * ReferralReportCallback handles the result.
     */
    final void requestReport(final DateRangeRequest dateRangeRequest) {
        final ApiCall apiCall = AppUtils.buildRequest(
                new ArrayList<String>() {{
                    add("qqDX\n");
                    add("prHQbaoMjQ==\n");
                    add("ubXYab8bnoJzKT2k/ss=");
                }},
                dateRangeRequest,
                session
        );
        if (apiCall == null) {
            return;
        }
        session.showOverlay();
        apiCall.call.enqueue(new ReferralReportCallback(this, apiCall, dateRangeRequest));
    }

    @Override
    public void onDateSet(GregorianDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        final Calendar today = Calendar.getInstance();
        today.set(year, monthOfYear, dayOfMonth);
        // The picker's month is zero-based, so adding one here makes the strings and the label
        // one-based; picker month 0 becomes "-1-".
        monthOfYear = monthOfYear + 1;
        String fromDateString = year + "-" + monthOfYear + "-" + dayOfMonth + " " + "00:00:00";
        Date fromDate = AppUtils.parseDateTime(fromDateString);
        String toDateString = year + "-" + monthOfYear + "-" + dayOfMonth + " " + "23:59:59";
        Date toDate = AppUtils.parseDateTime(toDateString);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = dateFormat.format(fromDate);
        String to = dateFormat.format(toDate);
        String sDate = AppUtils.toEnglishDigits(from);
        String eDate = AppUtils.toEnglishDigits(to);
        // Only the bound chosen by the last click is updated. loadReport sends a request only if
        // the other bound's param is still set from an earlier pick.
        if (pickingFromDate) {
            this.startDate = fromDate;
            fromDateParam = sDate;
            lastFromDateParam = sDate;
            this.fromDateText.setText(year + "/" + monthOfYear + "/" + dayOfMonth);
            loadReport(fromDateParam, toDateParam);

        }
        if (pickingToDate) {
            this.endDate = toDate;
            toDateParam = eDate;
            lastToDateParam = eDate;
            this.toDateText.setText(year + "/" + monthOfYear + "/" + dayOfMonth);
            loadReport(fromDateParam, toDateParam);
        }
    }

    /**
     * The picked date goes through PersianCalendar to an instant and is read back as Gregorian fields.
     * As in the Gregorian onDateSet, the end of the day is 23:59:59 and the bounds are sent with seconds. The
     * label shows the picked fields, while the request uses the converted ones.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the Gregorian year, month and day read back from this calendar reach the strings,
        // so the time of day held by the new PersianCalendar does not affect the bounds.
        PersianCalendar persianCalendar = new PersianCalendar();
        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(persianCalendar.getTimeInMillis());
        String fromDateString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + "00:00:00";
        Date fromDate = AppUtils.parseDateTime(fromDateString);
        String toDateString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + "23:59:59";
        Date toDate = AppUtils.parseDateTime(toDateString);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = dateFormat.format(fromDate);
        String to = dateFormat.format(toDate);
        if (pickingFromDate) {
            this.startDate = fromDate;
            fromDateParam = AppUtils.toEnglishDigits(from);
            lastFromDateParam = fromDateParam;
            // The label adds one to monthOfYear, the same step as the +1 on Calendar.MONTH above.
            this.fromDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            loadReport(fromDateParam, toDateParam);

        }
        if (pickingToDate) {
            this.endDate = toDate;
            toDateParam = AppUtils.toEnglishDigits(to);
            lastToDateParam = toDateParam;
            this.toDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            loadReport(fromDateParam, toDateParam);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. init binds views and language, the overlay is hidden, setupDateRange
        // sends the first request (which may show the overlay again), and only then are the
        // listeners bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_report);
        setupToolbar();
        setupLoading();
        init();
        session.hideOverlay();
        setupDateRange();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
