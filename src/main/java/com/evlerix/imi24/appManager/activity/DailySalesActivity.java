/*
 * Shows one day's sales figures and, on request, the payment methods for that same day. The day
 * comes from the "s" intent extra (today or yesterday) read in onCreate, or from a date picker
 * chosen by the language setting. Every path stores the day's start and end as "yyyy-MM-dd
 * HH:mm:ss" text and ends in requestSales. requestSales and requestReport build a DateRangeQuery
 * and send it through AppUtils.buildRequest, and SalesResponseCallback or ReportResponseCallback
 * handle the reply. The sales callback reads this activity's views directly and fills them through
 * bindSales, while fromDateText and toDateText keep the last range so the payment method row can
 * reuse it.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.appsmda.manager.app.R;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.model.DateRangeQuery;
import app.common.AppConstants;
import app.common.AppState;
import app.common.DayRelative;
import app.model.SalesResponse;

import app.api.ApiCall;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import calendar.PersianCalendar;

/**
 * Screen for one day's sales totals. It implements both picker listener interfaces: picks from the
 * DatePickerDialog arrive in its onDateSet, and picks from the GregorianDatePickerDialog in the other.
 */
public class DailySalesActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        GregorianDatePickerDialog.OnDateSetListener {
    /**
     * dayRelative holds the "s" extra and is compared with DayRelative names. fromDateText and
     * toDateText stay empty until a range is stored, and both request methods test these fields
     * before sending anything.
     */
    String dayRelative = "", fromDateText = "", toDateText = "", language;
    Date startDate, endDate;
    TextView dateFilter, totalSales, tax, commission, delivery, discount, totlaMunMonth,
            increaseManual, increaseOnline, creditUseUnOrders, decreaseManual, finalBalance, totalSalesToday,
            noSale, paymentMethode, saleTitle, pointOrders, installmentOrders, creditOrders,
            totalSalesTitle;
    /**
     * itemLayout and allInfoLayout are read directly by SalesResponseCallback, so they must stay
     * visible within the package.
     */
    LinearLayout dateFilterLayout, itemLayout, allInfoLayout, increaseOnlineLayout;
    LottieAnimationView loadingAnimation;
    /**
     * Starts hidden in init, and is shown by SalesResponseCallback when a reply has neither
     * todaySell nor payments.
     */
    LinearLayout noSaleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before init, because init looks up every view in this layout.
        setContentView(R.layout.activity_daily_sale);
        initBase();
        initLoading();
        init();
        // Order matters. loadInitialData reads dayRelative and the views that init looks up, and
        // it sets language, which showDatePicker needs.
        loadInitialData();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This is package-private because SalesResponseCallback retries through it. If buildRequest
     * returns null, nothing is sent and the loading view is never shown.
     */
    final void sendSalesRequest(DateRangeQuery query) {
        // The three-entry list goes to buildRequest as it is; the sales and report requests differ
        // only in its third entry.
        ApiCall apiCall = AppUtils.buildRequest(
                new ArrayList<String>() {
                    {
                        add("qqDX\n");
                        add("prHQbaoMjQ==\n");
                        add("r7HXYLQ6noJEPx+u/NAUhA==\n");
                    }
                },
                query,
                loading
        );
        if (apiCall == null) {
            return;
        }
        // The overlay is shown just before enqueue. Later, the callbacks call hideOverlay and
        // offer a retry on failure only when that call returns true.
        loading.showOverlay();
        // enqueue returns at once. The callback keeps this activity, the ApiCall and the same
        // query, so a retry resends exactly the same dates.
        apiCall.call.enqueue(new SalesResponseCallback(this, apiCall, query));
    }


    /**
     * The picker is chosen from language, which is only set in loadInitialData.
     */
    private void showDatePicker() {
        // Persian (Jalali) picker for "fa", Gregorian picker otherwise
        if (language.equals("fa")) {
            PersianCalendar persianCalendar = new PersianCalendar();
            // The pick is delivered to the onDateSet that takes a DatePickerDialog, and the picker
            // opens in year view.
            DatePickerDialog persianDatePickerDialog = DatePickerDialog.newInstance(
                    this,
                    persianCalendar.getPersianYear(),
                    persianCalendar.getPersianMonth(),
                    persianCalendar.getPersianDay(),
                    DatePickerDialog.ViewMode.YEAR_VIEW,
                    "fonts/english_light.ttf");
            persianDatePickerDialog.setThemeDark(false);
            persianDatePickerDialog.setFontPath("fonts/english_light.ttf");
            persianDatePickerDialog.show(getSupportFragmentManager(), "DPD");
        } else {
            // Opens on the current date from Calendar.getInstance; the pick comes back to the
            // GregorianDatePickerDialog onDateSet with a zero-based month.
            Calendar now = Calendar.getInstance();
            GregorianDatePickerDialog gregorianDatePickerDialog = GregorianDatePickerDialog.newInstance(
                    DailySalesActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            gregorianDatePickerDialog.setThemeDark(false);
            gregorianDatePickerDialog.show(getSupportFragmentManager(), "GDPD");
        }
    }

    /**
     * Same flow as sendSalesRequest, but the reply opens the payment method dialog instead of
     * filling the sales rows; ReportResponseCallback retries through it.
     */
    void sendReportRequest(DateRangeQuery query) {
        // Its list differs from the one in sendSalesRequest only in the third entry.
        ApiCall apiCall = AppUtils.buildRequest(
                new ArrayList<String>() {
                    {
                        add("qqDX\n");
                        add("prHQbaoMjQ==\n");
                        add("u7HHYagHi6NEOCWk6O0DgDWNHA==\n");
                    }
                },
                query,
                loading
        );
        if (apiCall == null) {
            return;
        }
        loading.showOverlay();
        apiCall.call.enqueue(new ReportResponseCallback(this, apiCall, query));
    }

    /**
     * dayRelative stays an empty string when the intent carries no extras or no "s" extra.
     */
    private void init() {
        // getExtras returns null when the intent carries no extras, which is why it is checked
        // before getString.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dayRelative = extras.getString("s", "");
        }
        dateFilter = findViewById(R.id.sda_tv_date_filter);
        dateFilterLayout = findViewById(R.id.sda_ll_date_filter);
        itemLayout = findViewById(R.id.sda_ll_item);
        totalSales = findViewById(R.id.sda_tv_price_total_sales);
        tax = findViewById(R.id.sda_tv_price_tax);
        commission = findViewById(R.id.sda_tv_price_comission);
        delivery = findViewById(R.id.sda_tv_price_delivery);
        discount = findViewById(R.id.sda_tv_price_discount);
        totalSalesToday = findViewById(R.id.sda_tv_price_total_sales_today);

        totalSales = findViewById(R.id.sda_tv_price_total_sales);
        tax = findViewById(R.id.sda_tv_price_tax);
        commission = findViewById(R.id.sda_tv_price_comission);
        delivery = findViewById(R.id.sda_tv_price_delivery);
        discount = findViewById(R.id.sda_tv_price_discount);

        totalSalesToday = findViewById(R.id.sda_tv_price_total_sales_today);
        noSale = findViewById(R.id.sda_tv_no_exist_sale);
        allInfoLayout = findViewById(R.id.sda_ll_all_info);
        totalSalesTitle = findViewById(R.id.sda_tv_title_total_sales_today);


        noSaleLayout = findViewById(R.id.sda_ll_no_exist_sale);
        totlaMunMonth = findViewById(R.id.sda_tv_price_total_mount);
        increaseManual = findViewById(R.id.sda_tv_price_increase_manual);
        increaseOnline = findViewById(R.id.sda_tv_price_increase_online);
        creditUseUnOrders = findViewById(R.id.sda_tv_price_credits_used_in_orders);
        decreaseManual = findViewById(R.id.sda_tv_price_decrease_manual);
        finalBalance = findViewById(R.id.sda_tv_price_final_balance);
        increaseOnlineLayout = findViewById(R.id.sda_ll_increase_online);
        paymentMethode = findViewById(R.id.sda_tv_methode_payment);
        saleTitle = findViewById(R.id.sda_tv_title_sale);
        pointOrders = findViewById(R.id.sda_tv_price_payment_point_orders);
        installmentOrders = findViewById(R.id.sda_tv_price_payment_installment_orders);
        creditOrders = findViewById(R.id.sda_tv_price_payment_credit_orders);

        // The no-sale block starts hidden, and SalesResponseCallback decides later whether to show
        // it.
        noSaleLayout.setVisibility(View.GONE);

        // Loads the named asset into the loading animation and plays it on an infinite repeat.
        loadingAnimation = findViewById(R.id.lec_lav);
        loadingAnimation.setAnimation("first_data/f9");
        loadingAnimation.playAnimation();
        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
    }

    /**
     * Stores both dates, turns them into text and sends the sales request. loadInitialData calls
     * it for the today and yesterday ranges.
     */
    public void setDateRange(Date start, Date end) {
        startDate = start;
        endDate = end;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting in UTC moves the wall-clock time. For example, a Date at local midnight on a
        // device at UTC+2 formats as 22:00:00 of the previous day.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        fromDateText = dateFormat.format(start);
        toDateText = dateFormat.format(end);
        // The formatter uses the default locale, so both texts go through toEnglishDigits before
        // they are stored and sent.
        fromDateText = AppUtils.toEnglishDigits(fromDateText);
        toDateText = AppUtils.toEnglishDigits(toDateText);

        // The fields are set before this call because requestSales tests the fields, not its
        // arguments, for blanks.
        requestSales(fromDateText, toDateText);
    }

    public void setListeners() {
        // Tapping the date row opens the picker. The chosen day comes back through one of the
        // onDateSet methods, which run requestSales again.
        dateFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // The payment method row reuses the last stored range. If no range has been set yet,
        // requestReport's blank check stops the request.
        paymentMethode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReport(fromDateText, toDateText);
            }
        });
    }

    /**
     * The blank check tests the fields, not the parameters. Callers must store the range in
     * fromDateText and toDateText first, as setDateRange and both onDateSet methods do.
     */
    public void requestSales(String fromDateText, String toDateText) {
        // The query is built from the arguments before the check, and toEnglishDigits is applied
        // to them again.
        DateRangeQuery query = new DateRangeQuery();
        query.date = new DateRangeQuery.DateRangeValue();
        query.date.fromDate = AppUtils.toEnglishDigits(fromDateText);
        query.date.toDate = AppUtils.toEnglishDigits(toDateText);

        if (!AppUtils.isNotBlank(this.fromDateText) || !AppUtils.isNotBlank(this.toDateText)) {
            return;
        }
        sendSalesRequest(query);
    }

    /**
     * Follows the same rule as requestSales: the blank check reads the fields, so fromDateText and
     * toDateText must already hold the range.
     */
    public void requestReport(String fromDateText, String toDateText) {
        DateRangeQuery query = new DateRangeQuery();
        query.date = new DateRangeQuery.DateRangeValue();
        query.date.fromDate = AppUtils.toEnglishDigits(fromDateText);
        query.date.toDate = AppUtils.toEnglishDigits(toDateText);

        if (!AppUtils.isNotBlank(this.fromDateText) || !AppUtils.isNotBlank(this.toDateText)) {
            return;
        }
        sendReportRequest(query);
    }

    /**
     * Fills the sales rows from a parsed reply. todaySell and payments are read without null
     * checks, while the installment and credit sections are optional. Example: tax 100 +
     * commission 20 + delivery 10 − discount 30 + totalSell 1000 gives totalSalesPrice 1100. The
     * totalSales row shows totalSell alone (1000), and the totalSalesToday row shows 1100.
     */
    public void bindSales(SalesResponse salesResponse, Context context) {
        double totalSalesPrice = salesResponse.todaySell.totalTax +
                salesResponse.todaySell.totalCommission +
                salesResponse.todaySell.deliveryPrice -
                salesResponse.todaySell.totalDiscount +
                salesResponse.todaySell.totalSell;
        double totalSalesTodayPrice = salesResponse.todaySell.totalSell;
        totalSales.setText(AppUtils.formatPrice(String.valueOf(totalSalesTodayPrice), context));
        tax.setText(AppUtils.formatPrice(salesResponse.todaySell.totalTax + "", context));
        commission.setText(AppUtils.formatPrice(salesResponse.todaySell.totalCommission + "", context));
        delivery.setText(AppUtils.formatPrice(salesResponse.todaySell.deliveryPrice + "", context));
        // Amounts that lower the balance are shown in parentheses: discount, credit used, manual
        // decrease and the point, installment and credit payments.
        discount.setText("(" + AppUtils.formatPrice(salesResponse.todaySell.totalDiscount + "", context) + ")");
        creditUseUnOrders.setText("(" + AppUtils.formatPrice(salesResponse.todaySell.credit + "", context) + ")");

        totalSalesToday.setText(AppUtils.formatPrice(String.valueOf(totalSalesPrice), context));
        // Both titles take AppState.monetaryUnit as a format argument of their string resource.
        totalSalesTitle.setText(getString(R.string.total_sales_, AppState.monetaryUnit));

        saleTitle.setText(getString(R.string.sale_statistics, AppState.monetaryUnit));

        installmentOrders.setText(AppUtils.formatPrice(String.valueOf(salesResponse.payments.installment), context));

        pointOrders.setText("(" + AppUtils.formatPrice(String.valueOf(salesResponse.payments.point), context) + ")");
        installmentOrders.setText("(" + AppUtils.formatPrice(String.valueOf(salesResponse.payments.installment), context) + ")");
        creditOrders.setText("(" + AppUtils.formatPrice(String.valueOf(salesResponse.payments.credit), context) + ")");

        // When the installment or credit section is missing, totlaMunMonth and the credit rows
        // keep whatever text they already had.
        if (salesResponse.installment != null)
            totlaMunMonth.setText(AppUtils.formatPrice(String.valueOf(salesResponse.installment.totalAmount), context));
        if (salesResponse.credit != null) {
            increaseManual.setText(AppUtils.formatPrice(String.valueOf(salesResponse.credit.increaseManual), context));

            // The online increase row is shown only while AppConstants.shopId equals
            // AppConstants.branchId.
            if (AppConstants.shopId == AppConstants.branchId) {
                increaseOnlineLayout.setVisibility(View.VISIBLE);
                increaseOnline.setText(AppUtils.formatPrice(String.valueOf(salesResponse.credit.increaseOnline), context));
            } else {
                increaseOnlineLayout.setVisibility(View.GONE);
            }

            decreaseManual.setText("(" + AppUtils.formatPrice(String.valueOf(salesResponse.credit.decreaseManual), context) + ")");
        }
        // Balance = (gross + installment total + manual increase + online increase) − (manual
        // decrease + credit used + point, installment and credit payments). For example, (1100 +
        // 200 + 100 + 0) − (50 + 30 + 10 + 20 + 40) = 1250.
        // A missing installment or credit section counts as zero.
        double installmentTotal = salesResponse.installment != null ? salesResponse.installment.totalAmount : 0;
        SalesResponse.CreditSummary credit = salesResponse.credit != null ? salesResponse.credit : salesResponse.new CreditSummary();
        double finalBalanceNum = ((totalSalesPrice + installmentTotal + credit.increaseManual + credit.increaseOnline)
                - (credit.decreaseManual + salesResponse.todaySell.credit + salesResponse.payments.point + salesResponse.payments.installment + salesResponse.payments.credit));
        finalBalance.setText(AppUtils.formatPrice(String.valueOf(finalBalanceNum), context));
    }

    /**
     * Hides the item block until a sales reply arrives, then picks the today or yesterday range
     * from dayRelative. Any other value, including the empty default, sends no request and leaves
     * the screen waiting for a date pick.
     */
    public void loadInitialData() {
        itemLayout.setVisibility(View.GONE);
        // language is taken from AppConstants.theme, and showDatePicker compares it with "fa".
        language = AppConstants.theme;
        if (dayRelative.equals(DayRelative.TODAY.name())) {
            // setTodayRange is called twice. The first call receives dateFilter and supplies the
            // start, and the second passes null views and supplies only the end. The yesterday
            // branch works the same way.
            setDateRange(AppUtils.setTodayRange(language, dateFilter, null).first,
                    AppUtils.setTodayRange(language, null, null).second);
        } else if (dayRelative.equals(DayRelative.YESTERDAY.name())) {
            setDateRange(AppUtils.setYesterdayRange(language, dateFilter, null).first,
                    AppUtils.setYesterdayRange(language, null, null).second);
        }
    }

    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);

        // monthOfYear is zero-based, hence the +1. For example, monthOfYear 0 and dayOfMonth 5
        // give "Y-1-5 00:00:00" and "Y-1-5 23:59:59", with no zero-padding, for parseDateTime.
        final Date fromDate = AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00");
        final Date toDate = AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 23:59:59");

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String showFromDate = dateFormat.format(fromDate);
        String showToDate = dateFormat.format(toDate);

        String finalFromDate = AppUtils.toEnglishDigits(showFromDate);
        String finalToDate = AppUtils.toEnglishDigits(showToDate);

        // The fields are updated before requestSales because its blank check reads them.
        this.startDate = fromDate;
        this.endDate = toDate;

        this.fromDateText = finalFromDate;
        this.toDateText = finalToDate;

        // The label shows the picked day as year/month/day, with the month made one-based.
        dateFilter.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

        requestSales(fromDateText, toDateText);
    }

    /**
     * The Persian pick is converted to a Gregorian day through epoch millis. As on the
     * Gregorian path, the range ends at 23:59:59 and the texts use "yyyy-MM-dd HH:mm:ss".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        PersianCalendar persianCalendar = new PersianCalendar();
        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
        Calendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(persianCalendar.getTimeInMillis());


        // The year, month and day are read back from the Gregorian calendar and the month is made
        // one-based, so these strings match the form built on the Gregorian path.
        final Date fromDate = AppUtils.parseDateTime(gregorianCalendar.get(Calendar.YEAR) + "-" + (gregorianCalendar.get(Calendar.MONTH) + 1) + "-" + gregorianCalendar.get(Calendar.DATE) + " 00:00:00");
        final Date toDate = AppUtils.parseDateTime(gregorianCalendar.get(Calendar.YEAR) + "-" + (gregorianCalendar.get(Calendar.MONTH) + 1) + "-" + gregorianCalendar.get(Calendar.DATE) + " 23:59:59");

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String showFromDate = dateFormat.format(fromDate);
        String showToDate = dateFormat.format(toDate);
        this.startDate = fromDate;
        this.fromDateText = AppUtils.toEnglishDigits(showFromDate);
        this.endDate = toDate;
        this.toDateText = AppUtils.toEnglishDigits(showToDate);

        // The label keeps the Persian year, month and day that were picked, not the converted
        // Gregorian day.
        dateFilter.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

        requestSales(fromDateText, toDateText);
    }
}
