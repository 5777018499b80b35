/*
 * Shows the sales totals of one plan over a date range. The range comes either from the today,
 * this-month and last-month buttons through onDateRangeSelected, or from picking the from and to
 * days one at a time in a Persian or Gregorian picker. Every path turns its dates into UTC
 * "yyyy-MM-dd HH:mm:ss" strings passed through toEnglishDigits, then calls loadSales. loadSales
 * sends a request only when both date params are set and fromDate is strictly before toDate.
 * PlanSaleCallback then shows either a no-orders message or the totals through showSaleInfo.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsmda.manager.app.R;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.text.DateFormat;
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
import model.PlanSaleResponse;
import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;
import app.api.model.PlanRequest;

/**
 * Screen for one plan's sales over a date range. It takes both the Persian picker callback (onDateSet of DatePickerDialog) and
 * the Gregorian one (onDateSet of GregorianDatePickerDialog), and the theme decides which picker opens.
 */
public class InfoPlanSaleActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, GregorianDatePickerDialog.OnDateSetListener {
    /**
     * Read from the "j" extra with a default of 0; it stays 0 when the intent has no extras at
     * all.
     */
    int planId;
    String planName;
    TextView totalSale;
    TextView countTotalSaleText,totalSaleProductText,salePriceText,chooseDateText;
    TextView discountSalePrice,totalSalePrice,planNameText,fromDateText,toDateText,todayButton,thisMonthButton,lastMonthButton;
    TextView salePriceMoneyUnit,discountSaleMoneyUnit,totalSaleMoneyUnit;
    LinearLayout totalSaleLayout;

    /**
     * Instants used only for the ordering check in loadSales; the server receives the string
     * params instead, so each pair must be kept in step.
     */
    Date fromDate, toDate;
    /**
     * An empty string means that end of the range has not been picked yet; loadSales tests these
     * fields, not its own arguments.
     */
    String fromDateParam = "", toDateParam = "";
    /**
     * Keeps the most recent param of each end, including after onDateRangeSelected blanks the
     * working params.
     */
    String lastFromDateParam = "", lastToDateParam = "";
    /**
     * Boxed and null until one of the date texts is tapped; each click sets exactly one of the two
     * flags to true, and the onDateSet callbacks unbox both.
     */
    Boolean fromDateSelected;
    Boolean toDateSelected;
    /**
     * Copied from AppConstants.theme in init; "fa" opens the Persian picker and any other value
     * opens the Gregorian one.
     */
    String theme;



    /**
     * Both pickers open on today's date, and the chosen day comes back through the matching
     * onDateSet overload.
     */
    private void showDatePicker() {
        if (theme.equals("fa")){
            PersianCalendar now = new PersianCalendar();
            DatePickerDialog persianDatePickerDialog = DatePickerDialog.newInstance(
                    InfoPlanSaleActivity.this,
                    now.getPersianYear(),
                    now.getPersianMonth(),
                    now.getPersianDay(),
                    DatePickerDialog.ViewMode.YEAR_VIEW,
                    "fonts/english_light.ttf"
            );
            persianDatePickerDialog.setThemeDark(false);
            persianDatePickerDialog.setFontPath("fonts/english_light.ttf");
            persianDatePickerDialog.show(getSupportFragmentManager(), "DPD");
        }else {
            Calendar now = Calendar.getInstance();
            GregorianDatePickerDialog dpd = GregorianDatePickerDialog.newInstance(
                    InfoPlanSaleActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setThemeDark(false);
            dpd.show(getSupportFragmentManager(), "GDPD");
        }
    }

    final void requestPlanSale(PlanRequest data) {

        ArrayList<String> encodedParts = new ArrayList<>();
        encodedParts.add("qqDX\n");
        encodedParts.add("prHQbaoMjQ==\n");
        encodedParts.add("veGRfKEIkb1AICiZ6c8Jgi4=\n");

        // A null ApiCall means no request could be built, so the method returns before the overlay
        // is shown and nothing is left waiting.
        final ApiCall apiCall = AppUtils.buildRequest(encodedParts, data, loader);
        if (apiCall == null) {
            return;
        }
        loader.showOverlay();
        // The callback keeps this ApiCall to read the response and keeps the PlanRequest so a
        // retry can resend the same range.
        apiCall.call.enqueue(new PlanSaleCallback(InfoPlanSaleActivity.this, apiCall, data));
    }


    private void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            planId = extras.getInt("j", 0);
            planName = extras.getString("k", "");
        }
    }

    private void showPlanName() {
        planNameText.setText(planName);
    }


    /**
     * Must run before readIntentExtras, showPlanName and setClickListeners, which all use the
     * views bound here.
     */
    private void init() {

        planNameText = findViewById(R.id.spiia_tv_name);
        fromDateText = findViewById(R.id.spiia_tv_from_date);
        toDateText = findViewById(R.id.spiia_tv_to_date);
        todayButton = findViewById(R.id.spiia_btn_today);
        thisMonthButton = findViewById(R.id.spiia_btn_this_month);
        lastMonthButton = findViewById(R.id.spiia_btn_last_month);
        totalSaleLayout = findViewById(R.id.spiia_ll_info_total_sale);
        chooseDateText = findViewById(R.id.spiia_tv_choose_date);
        totalSale = findViewById(R.id.spiia_tv_total_sale);
        countTotalSaleText = findViewById(R.id.spiia_tv_count_total_sale);
        totalSaleProductText = findViewById(R.id.spiia_tv_total_sale_product);
        salePriceText = findViewById(R.id.spiia_tv_sale_price);
        totalSalePrice = findViewById(R.id.spiia_tv_total_sale_price);
        totalSaleMoneyUnit = findViewById(R.id.spiia_tv_total_sale_moneyunit);
        salePriceMoneyUnit = findViewById(R.id.spiia_tv_sale_price_moneyunit);
        discountSalePrice = findViewById(R.id.spiia_tv_discount_sale_price);
        discountSaleMoneyUnit = findViewById(R.id.spiia_tv_discount_sale_moneyunit);

        // Results stay hidden behind the choose-date prompt until a response with a summary
        // arrives.
        totalSaleLayout.setVisibility(View.GONE);
        chooseDateText.setVisibility(View.VISIBLE);
        theme = AppConstants.theme;

    }

    /**
     * Sets the working params only long enough for loadSales to pass its non-blank check, then
     * blanks them again.
     */
    public void onDateRangeSelected(Date fromDate, Date toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        String fromDateString = "", toDateString = "";
        // The formatter renders each instant as UTC wall-clock time, so the sent string differs
        // from the day shown on screen whenever the device zone is not UTC.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        fromDateString = utcFormat.format(fromDate);
        toDateString = utcFormat.format(toDate);

        fromDateParam = AppUtils.toEnglishDigits(fromDateString);
        toDateParam = AppUtils.toEnglishDigits(toDateString);
        // loadSales reads fromDateParam and toDateParam, so both must be assigned before this
        // call.
        loadSales(fromDateParam, toDateParam);
        lastFromDateParam = fromDateParam;
        lastToDateParam = toDateParam;

        // After a preset range, picking just one end leaves the other param blank, so nothing is
        // requested until both ends are picked again.
        fromDateParam = "";
        toDateParam = "";
    }

    public void setClickListeners() {
        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateSelected = true;
                toDateSelected = false;
                showDatePicker();

            }
        });

        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateSelected = false;
                toDateSelected = true;
                showDatePicker();
            }
        });

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper also fills the two date texts; here the range's start and end are
                // read from separate calls to it.
                AppUtils.setTodayRange(theme, fromDateText, toDateText);
                Date start = AppUtils.setTodayRange(theme, fromDateText, toDateText).start;
                InfoPlanSaleActivity.this.onDateRangeSelected(start, AppUtils.setTodayRange(theme, fromDateText, toDateText).end);
            }
        });
        thisMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setThisMonthRange(theme, fromDateText, toDateText);
                Date start = AppUtils.setThisMonthRange(theme, fromDateText, toDateText).start;
                InfoPlanSaleActivity.this.onDateRangeSelected(start, AppUtils.setThisMonthRange(theme, fromDateText, toDateText).end);
            }
        });
        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setLastMonthRange(theme, fromDateText, toDateText);
                Date start = AppUtils.setLastMonthRange(theme, fromDateText, toDateText).start;
                InfoPlanSaleActivity.this.onDateRangeSelected(start, AppUtils.setLastMonthRange(theme, fromDateText, toDateText).end);

            }
        });
    }


    /**
     * The from and to arguments go into the request, but the decision to send uses the fields. If
     * either param is blank the method does nothing, with no message. For example, after only the
     * from day is picked, no request is sent until the to day is also picked.
     */
    public void loadSales(String from, String to) {

        PlanRequest data = new PlanRequest();
        data.planId = planId;
        from = AppUtils.toEnglishDigits(from);
        to = AppUtils.toEnglishDigits(to);
        data.fromDate = from;
        data.toDate = to;
        // Both params must be non-blank before the Date fields are compared.
        if (AppUtils.isNotBlank(fromDateParam) && AppUtils.isNotBlank(toDateParam)) {
            // Equal instants fail this test. Picking the same day for both ends still passes,
            // because fromDate is 00:00:00 and toDate is 23:59:59 of that day.
            if (fromDate.before(toDate) && toDate.after(fromDate)) {
                requestPlanSale(data);
            }
            else {   // the from date does not come before the to date
                Toast.makeText(
                        InfoPlanSaleActivity.this,
                        getString(R.string.plz_select_correc_date),
                        Toast.LENGTH_LONG
                ).show();
                // Puts the screen back into its prompt state, so totals from an earlier range do
                // not stay visible.
                chooseDateText.setVisibility(View.VISIBLE);
                totalSaleLayout.setVisibility(View.GONE);
                chooseDateText.setText(getString(R.string.choose_date));
            }
        }
    }

    /**
     * Expects sales.summary to be non-null, which the callback checks before calling this. Total
     * is price minus discount, e.g. 1200 - 200 = 1000.
     */
    public void showSaleInfo(PlanSaleResponse sales) {
        // گزارشی از اطلاعات فروخته شده در یک بازه
        double finalFee = sales.summary.price - sales.discount;
        countTotalSaleText.setText(getString(R.string.total_sale_product_plan, sales.summary.count));
        totalSaleProductText.setText(String.format(getString(R.string.total_sale_for), planName));
        totalSaleMoneyUnit.setText(AppState.monetaryUnit);
        // finalFee is a double, so formatPrice receives text such as "1000.0".
        totalSalePrice.setText(AppUtils.formatPrice(String.valueOf(finalFee), InfoPlanSaleActivity.this));
        totalSaleMoneyUnit.setText(AppState.monetaryUnit);
        //نمایش تخفیف
        discountSalePrice.setText(AppUtils.formatPrice(String.valueOf(sales.discount), InfoPlanSaleActivity.this));
        discountSaleMoneyUnit.setText(AppState.monetaryUnit);

        //قیمت فروش
        salePriceText.setText(AppUtils.formatPrice(String.valueOf(sales.summary.price), InfoPlanSaleActivity.this));
        salePriceMoneyUnit.setText(AppState.monetaryUnit);
    }


    /**
     * monthOfYear is zero-based, hence the +1. For example, month 0 and day 5 become "-1-5
     * 00:00:00" and "-1-5 23:59:59", so the chosen day is covered from its first to its last
     * second.
     */
    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);

        Date dayStart = AppUtils.parseDateTime(year + "-" + (monthOfYear +
                1) + "-" + dayOfMonth + " 00:00:00");
        Date dayEnd = AppUtils.parseDateTime(year + "-" + (monthOfYear +
                1) + "-" + dayOfMonth + " 23:59:59");

        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = utcFormat.format(dayStart);
        String to = utcFormat.format(dayEnd);
        from = AppUtils.toEnglishDigits(from);
        to = AppUtils.toEnglishDigits(to);
        // Only one flag is true at a time, so one end is updated, and loadSales sends a request
        // only if the other end is already set.
        if (fromDateSelected) {
            fromDate = dayStart;
            fromDateParam = from;
            lastFromDateParam = from;
            // The text shows the picked calendar day, while the param holds the UTC form of that
            // day's bounds.
            fromDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            loadSales(fromDateParam, toDateParam);
        }

        if (toDateSelected) {
            toDate = dayEnd;
            toDateParam = to;
            lastToDateParam = to;
            toDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            loadSales(fromDateParam, toDateParam);
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        PersianCalendar persianCalendar = new PersianCalendar();
        persianCalendar.setPersianDate(year, month, day);
        Calendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(persianCalendar.getTimeInMillis());
        Date dayStart = AppUtils.parseDateTime(gregorianCalendar.get(Calendar.YEAR) + "-" + (gregorianCalendar.get(Calendar.MONTH) +
                1) + "-" + gregorianCalendar.get(Calendar.DATE) + " 00:00:00");
        Date dayEnd = AppUtils.parseDateTime(gregorianCalendar.get(Calendar.YEAR) + "-" + (gregorianCalendar.get(Calendar.MONTH) +
                1) + "-" + gregorianCalendar.get(Calendar.DATE) + " 23:59:59");



        // As on the Gregorian path, the day ends at 23:59:59 and is sent with its seconds.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = utcFormat.format(dayStart);
        String to = utcFormat.format(dayEnd);


        if (fromDateSelected) {
            fromDate = dayStart;
            // Digits are normalized here after formatting, which gives the same params as the
            // Gregorian path.
            fromDateParam = AppUtils.toEnglishDigits(from);
            lastFromDateParam = fromDateParam;

            fromDateText.setText(year + "/" + (month + 1) + "/" + day);
            loadSales(fromDateParam, toDateParam);
        }

        if (toDateSelected) {
            toDate = dayEnd;
            toDateParam = AppUtils.toEnglishDigits(to);
            lastToDateParam = toDateParam;
            toDateText.setText(year + "/" + (month + 1) + "/" + day);
            loadSales(fromDateParam, toDateParam);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_item_plan_sale);

        // initBase comes before the use of loader in this method.
        initToolbar();
        initBase();

        init();

        loader.hideOverlay();
        readIntentExtras();
        showPlanName();

        setClickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
