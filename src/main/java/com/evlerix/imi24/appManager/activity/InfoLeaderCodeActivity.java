/*
 * Shows a sales report for one leader over a chosen date range. The leader's id and name come from
 * the launching intent. The user picks a range in one of two ways: the today, this-month and
 * last-month buttons go through setDateRange, or the user sets each end in a Persian or Gregorian
 * date picker, chosen by the language field. Each path stores Date bounds and UTC query strings in
 * shared fields and then calls loadReport. loadReport sends a request only when both query strings
 * are set and the start is before the end. OrdersCallback receives the reply and calls showReport,
 * and the details button forwards the same leader and range to LeaderOrderListActivity.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsmda.manager.app.R;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.api.ApiCall;

import calendar.PersianCalendar;

import app.common.AppConstants;
import app.common.AppState;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;

import app.api.model.LeaderRequest;

import app.model.ReportResponse;

/**
 * Implements both picker listeners, so whichever dialog showDatePicker opens reports back to the
 * matching onDateSet overload.
 */
public class InfoLeaderCodeActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, GregorianDatePickerDialog.OnDateSetListener {

    String language;
    LinearLayout totalSaleLayout;
    LinearLayout deliveryPriceLayout;
    LinearLayout commissionPriceLayout;
    LinearLayout discountPriceLayout;
    TextView nameCodeView;
    TextView toDateView;
    TextView fromDateView;
    TextView todayButton;
    TextView thisMonthButton;
    TextView lastMonthButton;
    TextView chooseDateView;
    TextView totalSaleView;
    TextView orderPriceView;
    TextView deliveryPriceView;
    TextView commissionPriceView;
    TextView discountPriceView;
    TextView totalPriceView;
    TextView showDetailsButton;
    TextView moneyUnitView;
    /**
     * Gate strings checked by loadReport: each picker callback fills one of them, while
     * setDateRange fills both and clears them again after its request.
     */
    String fromDateQuery = "";
    String toDateQuery = "";
    /**
     * Last chosen bounds, kept after the query strings are cleared so the details button can still
     * pass them on; they stay empty until a range is chosen.
     */
    String fromDateParam = "";
    String toDateParam = "";
    int leaderId;
    String leaderName;
    /**
     * Compared in loadReport to reject ranges whose start is not strictly before the end.
     */
    Date startDate;
    Date endDate;
    /**
     * Set by the from and to view listeners to mark which end the next picked date fills; after a
     * click exactly one is true, and both stay null before the first click.
     */
    Boolean fromDate;
    Boolean toDate;

    /**
     * Opens the Persian picker when language is "fa" and the Gregorian one otherwise, both
     * starting at today's date; the chosen date arrives in the matching onDateSet overload.
     */
    private void showDatePicker() {
        if (language.equals("fa")) {
            PersianCalendar now = new PersianCalendar();
            DatePickerDialog persianDatePickerDialog = DatePickerDialog.newInstance(this,
                    now.getYear(),
                    now.getMonth(),
                    now.getDay(),
                    DatePickerDialog.ViewMode.YEAR_VIEW,
                    "fonts/english_light.ttf");
            persianDatePickerDialog.setThemeDark(false);
            persianDatePickerDialog.setFontPath("fonts/english_light.ttf");
            persianDatePickerDialog.show(this.getSupportFragmentManager(), "DPD");
        } else {
            Calendar now = Calendar.getInstance();
            GregorianDatePickerDialog gregorianDatePickerDialog = GregorianDatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            gregorianDatePickerDialog.setThemeDark(false);
            gregorianDatePickerDialog.show(this.getSupportFragmentManager(), "GDPD");
        }
    }

    /**
     * Hands three opaque string parts, the request and the loader to AppUtils.buildRequest. If it
     * returns null, the method ends before the overlay is shown. Otherwise the overlay is shown
     * and the call runs asynchronously with OrdersCallback, which keeps the ApiCall and request
     * for decoding and for retries.
     */
    final void requestOrders(final LeaderRequest request) {
        final ArrayList<String> parts = new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("p7XfaKgbvIFFKQmu+N4PnCk=\n");
        }};

        final ApiCall apiCall = AppUtils.buildRequest(parts, request, loader);

        if (apiCall == null)
            return;

        loader.showOverlay();

        apiCall.call.enqueue(new OrdersCallback(this, apiCall, request));
    }

    /**
     * Reads the leader id under key "b" (default 0) and the name under "c" (default empty); with
     * no extras at all, both fields keep their defaults of 0 and null.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            leaderId = extras.getInt("b", 0);
            leaderName = extras.getString("c", "");
        }
    }

    private void showLeaderName() {
        nameCodeView.setText(leaderName + " " + getString(R.string.code));
    }

    /**
     * Binds every view, hides the totals block and shows the choose-date prompt until a report
     * arrives.
     */
    private void init() {
        nameCodeView = findViewById(R.id.clita_tv_name_code);
        fromDateView = findViewById(R.id.clita_tv_from_date);
        toDateView = findViewById(R.id.clita_tv_to_date);
        todayButton = findViewById(R.id.clita_btn_today);
        thisMonthButton = findViewById(R.id.clita_btn_this_month);
        lastMonthButton = findViewById(R.id.clita_btn_last_month);
        totalSaleLayout = findViewById(R.id.clita_ll_info_total_sale);
        chooseDateView = findViewById(R.id.clita_tv_choose_date);
        totalSaleView = findViewById(R.id.clita_tv_total_sale);
        orderPriceView = findViewById(R.id.clita_tv_order_price);
        deliveryPriceView = findViewById(R.id.clita_tv_delivery_price);
        commissionPriceView = findViewById(R.id.clita_tv_commision_price);
        discountPriceView = findViewById(R.id.clita_tv_discount_price);
        totalPriceView = findViewById(R.id.clita_tv_total_price);
        showDetailsButton = findViewById(R.id.clita_btn_show_details);
        moneyUnitView = findViewById(R.id.clita_tv_total_Moneyunit);
        deliveryPriceLayout = findViewById(R.id.clita_ll_delivery_price);
        commissionPriceLayout = findViewById(R.id.clita_ll_commission_price);
        discountPriceLayout = findViewById(R.id.clita_ll_discount_price);

        totalSaleLayout.setVisibility(View.GONE);
        chooseDateView.setVisibility(View.VISIBLE);

        // Must be set before any picker or preset button is used, since it decides which picker
        // opens and is passed to the range helpers.
        language = AppConstants.theme;
    }

    /**
     * Used by the preset buttons. It formats both bounds as UTC "yyyy-MM-dd HH:mm:ss" strings and
     * fills the query fields so the gate in loadReport passes. Afterwards it moves the strings to
     * the param fields and clears the query fields.
     */
    public void setDateRange(Date start, Date end) {
        startDate = start;
        endDate = end;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = simpleDateFormat.format(start);
        String to = simpleDateFormat.format(end);
        fromDateQuery = AppUtils.toEnglishDigits(from);
        toDateQuery = AppUtils.toEnglishDigits(to);
        // Must run before the clearing below, because loadReport checks the query fields rather
        // than its own arguments.
        loadReport(fromDateQuery, toDateQuery);
        fromDateParam = fromDateQuery;
        toDateParam = toDateQuery;
        // After this clearing, a single later pick in a date picker sends nothing until the other
        // end is picked again.
        fromDateQuery = "";
        toDateQuery = "";
    }


    public void setupListeners() {
        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDate = true;
                toDate = false;
                showDatePicker();
            }
        });

        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDate = false;
                toDate = true;
                showDatePicker();
            }
        });

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setTodayRange(language, fromDateView, toDateView);
                // The range helper receives both text views along with language and returns an
                // object whose start and end fields supply the bounds.
                Date start = AppUtils.setTodayRange(language, fromDateView, toDateView).start;
                Date end = AppUtils.setTodayRange(language, fromDateView, toDateView).end;

                setDateRange(start, end);
            }
        });

        thisMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setThisMonthRange(language, fromDateView, toDateView);
                Date start = AppUtils.setThisMonthRange(language, fromDateView, toDateView).start;
                Date end = AppUtils.setThisMonthRange(language, fromDateView, toDateView).end;

                setDateRange(start, end);
            }
        });

        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setLastMonthRange(language, fromDateView, toDateView);
                Date start = AppUtils.setLastMonthRange(language, fromDateView, toDateView).start;
                Date end = AppUtils.setLastMonthRange(language, fromDateView, toDateView).end;

                setDateRange(start, end);
            }
        });

        showDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the name as "c", the id as "b" and the last chosen bounds as "d" and "e";
                // the keys "b" and "c" match those readIntentExtras reads.
                Intent intent = new Intent(InfoLeaderCodeActivity.this, LeaderOrderListActivity.class);
                intent.putExtra("c", leaderName);
                intent.putExtra("b", leaderId);
                intent.putExtra("d", fromDateParam);
                intent.putExtra("e", toDateParam);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a LeaderRequest from the arguments, but the decision to send rests on the query
     * fields: both must be non-blank and startDate must be strictly before endDate.
     */
    public void loadReport(String fromDateRequest, String toDateRequest) {
        LeaderRequest request = new LeaderRequest();
        request.leaderId = leaderId;

        request.fromDate = AppUtils.toEnglishDigits(fromDateRequest);
        request.toDate = AppUtils.toEnglishDigits(toDateRequest);

        if (AppUtils.isNotBlank(fromDateQuery) && AppUtils.isNotBlank(toDateQuery)) {
            // A range whose ends are equal or reversed shows a toast and the choose-date prompt
            // instead. Picking the same day for both ends passes, because the start is 00:00:00
            // and the end is 23:59:59.
            if (startDate.before(endDate) && endDate.after(startDate)) {

                requestOrders(request);

            } else {
                Toast.makeText(InfoLeaderCodeActivity.this, getString(R.string.plz_select_correc_date), Toast.LENGTH_LONG).show();
                chooseDateView.setVisibility(View.VISIBLE);
                totalSaleLayout.setVisibility(View.GONE);
                chooseDateView.setText(getString(R.string.choose_date));
            }
        }
    }

    /**
     * Called by OrdersCallback only when the report is non-null. The net total comes from
     * AppUtils.sumMinusDecimal over the order price, a 0.0 term, delivery, commission and
     * discount.
     */
    public void showReport(ReportResponse report) {
        final ReportResponse.Report data = report.report;

        final double total = AppUtils.sumMinusDecimal(data.totalPrice, 0.0, data.deliveryPrice, data.commission, data.discount);

        totalSaleView.setText(String.format(getString(R.string.total_sale), report.report.totalSell));
        orderPriceView.setText(AppUtils.formatPrice(String.valueOf(report.report.totalPrice), this));
        // Each adjustment row is shown with its sign only when its value is non-zero; otherwise it
        // is hidden, so rows from an earlier report do not stay visible.
        if (report.report.deliveryPrice != 0) {
            deliveryPriceLayout.setVisibility(View.VISIBLE);
            deliveryPriceView.setText("+" + AppUtils.formatPrice(String.valueOf((report.report.deliveryPrice)), this));
        } else {
            deliveryPriceLayout.setVisibility(View.GONE);
        }

        if (report.report.commission != 0) {
            commissionPriceLayout.setVisibility(View.VISIBLE);
            commissionPriceView.setText("+" + AppUtils.formatPrice(String.valueOf((report.report.commission)), this));
        } else {
            commissionPriceLayout.setVisibility(View.GONE);
        }

        if (report.report.discount != 0) {
            discountPriceLayout.setVisibility(View.VISIBLE);
            discountPriceView.setText("-" + AppUtils.formatPrice(String.valueOf((report.report.discount)), this));
        } else {
            discountPriceLayout.setVisibility(View.GONE);
        }

        totalPriceView.setText(AppUtils.formatPrice(String.valueOf(total), this));
        moneyUnitView.setText(AppState.monetaryUnit);
    }

    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar now = Calendar.getInstance();
        now.set(year, monthOfYear, dayOfMonth);

        // monthOfYear is zero-based, so it is incremented. For example, monthOfYear 0 and
        // dayOfMonth 5 in year y give "y-1-5 00:00:00" and "y-1-5 23:59:59".
        Date currentDayStart = AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00");
        Date currentDayEnd = AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 23:59:59");

        // The parsed bounds are written out in UTC, and these strings become both the request
        // values and the ones handed to the details screen.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = simpleDateFormat.format(currentDayStart);
        String to = simpleDateFormat.format(currentDayEnd);
        String fromDateText = AppUtils.toEnglishDigits(from);
        String toDateText = AppUtils.toEnglishDigits(to);

        // Only the end flagged by the last clicked view changes; loadReport then sends a request
        // only if the other end's query string is already set.
        if (fromDate) {
            startDate = currentDayStart;
            fromDateQuery = fromDateText;
            fromDateParam = fromDateText;
            fromDateView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

            loadReport(fromDateQuery, toDateQuery);
        }

        if (toDate) {
            endDate = currentDayEnd;
            toDateQuery = toDateText;
            toDateParam = toDateText;
            toDateView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

            loadReport(fromDateQuery, toDateQuery);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picked Persian date is converted through its millisecond time into a Gregorian
        // calendar, whose year, month and day build the day bounds.
        PersianCalendar pdate = new PersianCalendar();
        pdate.setDate(year, monthOfYear, dayOfMonth);
        Calendar gdate = new GregorianCalendar();
        gdate.setTimeInMillis(pdate.getTimeInMillis());

        Date currentDayStart = AppUtils.parseDateTime(gdate.get(Calendar.YEAR) + "-" + (gdate.get(Calendar.MONTH) + 1) + "-" + gdate.get(Calendar.DAY_OF_MONTH) + " 00:00:00");
        Date currentDayEnd = AppUtils.parseDateTime(gdate.get(Calendar.YEAR) + "-" + (gdate.get(Calendar.MONTH) + 1) + "-" + gdate.get(Calendar.DAY_OF_MONTH) + " 23:59:59");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = simpleDateFormat.format(currentDayStart);
        String to = simpleDateFormat.format(currentDayEnd);

        if (fromDate) {
            startDate = currentDayStart;
            fromDateQuery = AppUtils.toEnglishDigits(from);
            fromDateParam = fromDateQuery;
            // The view shows the Persian values as picked, with the month shifted by one as in the
            // Gregorian handler, while the query uses the Gregorian day.
            fromDateView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            loadReport(fromDateQuery, toDateQuery);
        }

        if (toDate) {
            endDate = currentDayEnd;
            toDateQuery = AppUtils.toEnglishDigits(to);
            toDateParam = toDateQuery;
            toDateView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            loadReport(fromDateQuery, toDateQuery);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_item_leader_code);
        // Runs before init, showLeaderName and setupListeners. Those steps follow in this order
        // because showLeaderName and the listeners use the views and language that init sets.
        initBase();
        setupBase();
        init();
        // No request runs until a range is chosen, so the overlay is hidden at start.
        loader.hideOverlay();
        readIntentExtras();
        showLeaderName();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
