/*
 * Shows a line chart of sales for a chosen date range, using the Persian calendar to group and
 * label orders. onCreate runs init, which installs an empty data set, and then setupChart, which
 * sets the range to this month and calls refreshData. refreshData checks the range, formats both
 * bounds as UTC text and passes them, with the device time-zone ID, to requestSales. The reply's
 * orders go to showSalesChart, which plots either one point per order for a single month or one
 * total per month. The filter dialog and both date pickers only rewrite startDate/endDate and call
 * refreshData again, so all of them share that path.
 */
package com.evlerix.imi24.appManager.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.appsmda.manager.app.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import calendar.PersianCalendar;
import saman.zamani.persiandate.PersianDate;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;

import app.adapter.OptionAdapter;
import chart.ChartMarkerView;
import app.common.AppConstants;
import app.common.AppState;
import app.common.CancellableTask;
import app.common.FloatFormatter;
import app.common.LabelFormatter;
import app.common.PeriodUnit;
import app.api.ApiCall;
import data.MonthBucket;
import app.model.HomeResponse;
import app.model.OrderListResponse;
import app.api.model.TimezoneRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both picker listeners are implemented because showDatePicker opens the Persian picker when
 * language is "fa" and the Gregorian one otherwise; each reports back through its own onDateSet.
 */
public class MonthlySalesChartActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        GregorianDatePickerDialog.OnDateSetListener {
    /**
     * Copied from AppConstants.theme in init; showDatePicker and the AppUtils range helpers read
     * it.
     */
    String language;
    /**
     * The current range bounds; the filter options and both onDateSet methods overwrite them, and
     * refreshData reads them.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    LottieAnimationView loadingView;
    /**
     * Persian views of startDate/endDate, rebuilt at the top of each refreshData even when the
     * range is then rejected; they seed the pickers and give the base year for the month keys in
     * showSalesChart.
     */
    PersianDate fromCalendar;
    PersianDate toCalendar;
    TextView fromDateText;
    TextView toDateText;
    TextView totalPriceText;
    /**
     * Tell onDateSet which bound the picked day replaces; each date text listener sets one true
     * and the other false before opening a picker.
     */
    Boolean fromPicking;
    Boolean toPicking;
    LinearLayout noDataLayout;
    TextView monthFilterText;
    private Typeface typeface;
    private LineChart salesChart;
    LinearLayout filterLayout;

    /**
     * Must run before setupChart: it binds the views and loads the typeface, and it installs an
     * empty LineDataSet so that showSalesChart finds salesChart.getData() non-null and updates
     * data set 0 in place.
     */
    private void init() {
        language = AppConstants.theme;

        monthFilterText = findViewById(R.id.chsma_tv_month_filter);
        filterLayout = findViewById(R.id.chsma_ll_select_filter);
        salesChart = findViewById(R.id.chsma_chart);
        fromDateText = findViewById(R.id.chsma_tv_from_date);
        toDateText = findViewById(R.id.chsma_tv_to_date);
        loadingView = findViewById(R.id.chsma_lav);
        noDataLayout = findViewById(R.id.chma_ll_no_data);
        totalPriceText = findViewById(R.id.chsma_tv_total_price);

        noDataLayout.setVisibility(View.GONE);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/persian_light.ttf");

        ArrayList<Entry> values = new ArrayList<>();
        LineDataSet dataSet = new LineDataSet(values, getString(R.string.sale));
        LineData data = new LineData(dataSet);
        data.setValueTextSize(12f);
        data.setValueTypeface(typeface);
        salesChart.setData(data);
    }

    /**
     * Sets this month as the default range and sends the first request, then configures touch,
     * zoom, axes and the marker on the same chart.
     */
    private void setupChart() {

        // The two bounds come from two separate calls, each given the two date text views; first
        // is the start and second the end.
        startDate = AppUtils.setThisMonthRange(language, fromDateText, toDateText).first;
        endDate = AppUtils.setThisMonthRange(language, fromDateText, toDateText).second;
        refreshData();

        // Matches option id 1, the first entry getFilterOptions builds.
        monthFilterText.setText(getFilterOptions().get(0).name);

        salesChart.setTouchEnabled(true);
        salesChart.getDescription().setEnabled(false);

        salesChart.setDragEnabled(true);
        salesChart.setScaleEnabled(true);
        salesChart.setDrawGridBackground(false);
        salesChart.setHighlightPerDragEnabled(true);
        salesChart.setDragDecelerationFrictionCoef(0.9f);
        salesChart.setPinchZoom(true);
        setupAxes();
        salesChart.getLegend().setEnabled(false);

        // The marker is given the monetary unit, the float flag and the typeface; it is then tied
        // to salesChart so it can draw over the highlighted point.
        MarkerView marker = new ChartMarkerView(this, AppState.monetaryUnit, AppConstants.useFloat, typeface);
        marker.setChartView(salesChart);
        salesChart.setMarker(marker);

        salesChart.setExtraLeftOffset(0.5f);
    }

    /**
     * Sets up the x-axis.
     *
     * @param unit      pass a PeriodUnit type
     * @param minValue  start value of the x axis
     * @param maxValue  end value of the x axis
     */
    private void setupXAxis(PeriodUnit unit, int minValue, int maxValue) {
        // setupAxes runs first so that the shared x and left-axis settings are reapplied before
        // the unit-specific label settings replace some of them.
        setupAxes();
        XAxis xAxis = salesChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(90f);
        if (unit == PeriodUnit.MONTH) {
            // Maps each x value to a month name. With maxValue 14, keys 1 to 12 get months 1 to
            // 12, and keys 13 and 14 get the names of months 1 and 2 again.
            HashMap<Integer, String> monthStringHashMap = new HashMap<>();
            PersianDate persianCalendar = new PersianDate();
            for (int month = 0; month < maxValue; ) {
                // Arguments are evaluated left to right, so ++month runs before monthName(...): the
                // keys run from 1 to maxValue, and the months of a next year (13 on) are named again.
                monthStringHashMap.put(++month, persianCalendar.monthName((month - 1) % 12 + 1, PersianDate.Dialect.IRANIAN));
            }
            xAxis.setValueFormatter(new LabelFormatter(monthStringHashMap));
            // With force set to false this only asks for about 12 labels, so a 14-month axis is
            // not given one label per key.
            xAxis.setLabelCount(12, false);
        } else {
            // Day view allows up to 31 labels and replaces the 90-degree label angle set above with 0.
            xAxis.setLabelCount(31, false);
            xAxis.setValueFormatter(new FloatFormatter());
            xAxis.setLabelRotationAngle(0f);
        }
        xAxis.setTypeface(typeface);
        // Callers pass 1 and 12 (or the last month counted on from the range's first year) for months, or 1 and getMonthDays() of the single month's calendar for days.
        xAxis.setAxisMinimum(minValue);
        xAxis.setAxisMaximum(maxValue);
    }

    /**
     * Applies changes to the x and y axes.
     */
    private void setupAxes() {
        // Left-axis values use FloatFormatter. The axis starts at 0, and setSpaceTop(70f) leaves
        // 70 percent headroom above the highest value for the marker. The right axis is hidden.
        FloatFormatter axisFormatter = new FloatFormatter();
        XAxis xAxis = salesChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        YAxis leftAxis = salesChart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setValueFormatter(axisFormatter);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(70f);

        salesChart.getAxisRight().setEnabled(false);
    }

    /**
     * Builds a new list on each call. Its ids 1 to 4 are what the showFilters listener branches
     * on, and entry 0 gives the default label.
     */
    public ArrayList<HomeResponse.Process> getFilterOptions() {
        ArrayList<HomeResponse.Process> options = new ArrayList<>();
        HomeResponse.Process thisMonth = new HomeResponse.Process();
        thisMonth.id = 1;
        thisMonth.name = getString(R.string.this_month);
        options.add(thisMonth);
        HomeResponse.Process lastMonth = new HomeResponse.Process();
        lastMonth.id = 2;
        lastMonth.name = getString(R.string.last_month);
        options.add(lastMonth);
        HomeResponse.Process trimester = new HomeResponse.Process();
        trimester.id = 3;
        trimester.name = getString(R.string.trimester);
        options.add(trimester);
        HomeResponse.Process sixMonth = new HomeResponse.Process();
        sixMonth.id = 4;
        sixMonth.name = getString(R.string.six_months);
        options.add(sixMonth);
        return options;
    }

    /**
     * The listener passed to setFilterItems has an empty body, so only the listener passed to
     * showFilters changes the range and refreshes.
     */
    public void showFilterDialog() {
        final AppUtils.FilterDialog filterDialog =
                new AppUtils.FilterDialog(this, getString(R.string.choose_the_filter));
        filterDialog.dialog.show();
        filterDialog.setFilterItems(this, getFilterOptions(), 0,
                new OptionAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(HomeResponse.Process process) {
            }
        });
        filterDialog.showFilters(this, getFilterOptions(), 0,
                new OptionAdapter.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(HomeResponse.Process process) {
                        monthFilterText.setText(process.name);
                        // Id 1 is this month and id 2 is last month. Id 3 uses
                        // setMonthsAgoRange(2) and any other id uses setMonthsAgoRange(5), so id 4
                        // reaches the else branch.
                        if (process.id == 1) {
                            startDate = AppUtils.setThisMonthRange(language, fromDateText, toDateText).first;
                            endDate = AppUtils.setThisMonthRange(language, fromDateText, toDateText).second;
                        } else if (process.id == 2) {
                            startDate = AppUtils.setLastMonthRange(language, fromDateText, toDateText).first;
                            endDate = AppUtils.setLastMonthRange(language, fromDateText, toDateText).second;
                        } else if (process.id == 3) {
                            startDate = AppUtils.setMonthsAgoRange(2, language, fromDateText, toDateText).first;
                            endDate = AppUtils.setMonthsAgoRange(2, language, fromDateText, toDateText).second;
                        } else {
                            startDate = AppUtils.setMonthsAgoRange(5, language, fromDateText, toDateText).first;
                            endDate = AppUtils.setMonthsAgoRange(5, language, fromDateText, toDateText).second;
                        }
                        // Goes through the same checks and request as a picked date.
                        refreshData();
                    }
                });
    }

    public void setClickListeners() {
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();

            }
        });
        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromPicking = true;
                toPicking = false;
                // Pickers open on the calendars from the last refreshData; the month argument is
                // passed as getShMonth() - 1.
                showDatePicker(fromCalendar.getShYear(), fromCalendar.getShMonth() - 1,
                        fromCalendar.getShDay());
            }
        });
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPicking = true;
                fromPicking = false;
                showDatePicker(toCalendar.getShYear(), toCalendar.getShMonth() - 1,
                        toCalendar.getShDay());
            }
        });
    }
    /**
     * The bounds must satisfy start < end ≤ start + 1 year + 1 day. If start equals end, the first
     * check rejects the range. An end exactly one year and one day after the start still passes,
     * but one second later shows the one-year toast. Both failures return before any request is
     * sent.
     */
    public void refreshData(){
        fromCalendar = new PersianDate(startDate);
        toCalendar = new PersianDate(endDate);

        if (!startDate.before(endDate)) {
            Toast.makeText(this, getString(R.string.plz_select_correc_date), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            Calendar plusOneYear = Calendar.getInstance();
            plusOneYear.setTime(startDate);
            plusOneYear.add(Calendar.YEAR, 1);
            plusOneYear.add(Calendar.DAY_OF_MONTH, 1);
            if (endDate.after(plusOneYear.getTime())) {
                Toast.makeText(this, getString(R.string.selected_date_should_not_exceed_one_year),
                        Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        // The bounds are sent as UTC wall-clock text, with the device zone ID in a separate field.
        // toEnglishDigits rewrites the digits, because SimpleDateFormat uses the default locale.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fromDate = simpleDateFormat.format(startDate);
        String toDate = simpleDateFormat.format(endDate);

        String englishFromDate = AppUtils.toEnglishDigits(fromDate);
        String englishToDate = AppUtils.toEnglishDigits(toDate);
        setLoadingState(englishFromDate, englishToDate);
        String timezone = TimeZone.getDefault().getID();
        TimezoneRequest timezoneRequest = new TimezoneRequest();
        timezoneRequest.fromDate = englishFromDate;
        timezoneRequest.toDate = englishToDate;
        timezoneRequest.timezone = timezone;
        requestSales(timezoneRequest);
    }

    public void setLoadingState(String fromDate, String endDate) {

    }

    /**
     * Turns the picked Gregorian day into 00:00:00 and 23:59:59 of that day through parseDateTime.
     * The start replaces startDate when fromPicking is set, and the end replaces endDate when
     * toPicking is set.
     */
    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Note: monthOfYear starting from zero
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);

        // monthOfYear is zero-based, so the text uses monthOfYear + 1; picking the first month
        // gives month 1 in the string.
        Date startDate = AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth +
                " 00:00:00");
        Date endDate = AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth +
                " 23:59:59");
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fromDate = simpleDateFormat.format(startDate);
        String toDate = simpleDateFormat.format(endDate);
        String enteredFromDate = AppUtils.toEnglishDigits(fromDate);
        String enteredToDate = AppUtils.toEnglishDigits(toDate);
        // The listeners set the two flags opposite to each other, so only one of these blocks runs
        // and refreshData is called once.
        if (fromPicking) {
            this.startDate = startDate;
            this.fromDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            refreshData();
        }
        if (toPicking) {
            this.endDate = endDate;
            this.toDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            refreshData();
        }
    }

    /**
     * Converts the picked Persian day to Gregorian through PersianDate and builds the day's start
     * and end bounds from the GregorianCalendar fields. The text view shows the Persian year,
     * month and day as they were picked.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        monthFilterText.setText(getString(R.string.date_selected));
        PersianDate persianCalendar = new PersianDate();

        // The picker's month is zero-based while initJalaliDate takes a one-based month, hence +
        // 1.
        persianCalendar.initJalaliDate(year, monthOfYear + 1, dayOfMonth);

        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(persianCalendar.getTime());
        Date startDate =
                AppUtils.parseDateTime(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) +
                        "-" + c.get(Calendar.DAY_OF_MONTH) + " 00:00:00");
        // The end here is 23:59:59 of the chosen day.
        Date endDate = AppUtils.parseDateTime(
                c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" +
                        c.get(Calendar.DAY_OF_MONTH) + " 23:59:59");
        if (fromPicking) {
            this.startDate = startDate;
            this.fromDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            refreshData();
        }
        if (toPicking) {
            this.endDate = endDate;
            this.toDateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            refreshData();
        }
    }

    /**
     * The month argument is zero-based, as the click listeners pass getShMonth() - 1. The Persian
     * picker opens in year view on the given day.
     */
    private void showDatePicker(int year, int month, int day){
        if (language.equals("fa")){
            PersianCalendar now = new PersianCalendar();
            now.setPersianDate(year, month, day);
            DatePickerDialog persianDatePickerDialog =
                    DatePickerDialog.newInstance(MonthlySalesChartActivity.this,
                            now.getPersianYear(),
                            now.getPersianMonth(),
                            now.getPersianDay(),
                            DatePickerDialog.ViewMode.YEAR_VIEW,
                            "fonts/english_light.ttf");
            persianDatePickerDialog.setThemeDark(false);
            persianDatePickerDialog.setFontPath("fonts/english_light.ttf");
            persianDatePickerDialog.show(getSupportFragmentManager(), "DPD");
        }else{
            Calendar calendar = Calendar.getInstance();
            GregorianDatePickerDialog gregorianDatePickerDialog = GregorianDatePickerDialog.newInstance(MonthlySalesChartActivity.this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            gregorianDatePickerDialog.setThemeDark(false);
            gregorianDatePickerDialog.show(getSupportFragmentManager(), "GDPD");
        }

    }

    /**
     * The calls must stay in this order: init binds views and installs empty data, setupChart
     * needs them to set the range and send the first request, and the listeners come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_sales_chart);
        setupActivity();
        setupBaseViews();
        init();
        setupChart();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * A null result from buildRequest returns before the overlay is shown. Otherwise the overlay
     * is shown and the call is enqueued, and its callbacks run later.
     */
    final void requestSales(TimezoneRequest timezoneRequest) {
        ArrayList<String> requestArgs = new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("pr/QeKUFhr1AICi4z9cHgi4=\n");
        }};
        ApiCall apiRequest = AppUtils.buildRequest(requestArgs, timezoneRequest, helper);
        if (apiRequest == null) {
            return;
        }
        helper.showOverlay();
        Call<String> call = apiRequest.call;
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The retry dialog appears only while the screen is still shown; retrying resends
                // the same request object.
                if (helper.hideOverlay()) {
                    AppUtils.showRetryDialog(helper, getString(R.string.error_connecting_to_server),
                            new CancellableTask() {
                                @Override
                                public void onFinished() {
                                    requestSales(timezoneRequest);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A blank result leaves the chart as it was. A parse failure shows the problem
                // toast and also returns before the chart is touched.
                String responseData = AppUtils.decryptResponse(apiRequest, helper, response);
                if (AppUtils.isNotBlank(responseData)) {
                    OrderListResponse responses;
                    try {
                        responses = AppUtils.createApiGson().fromJson(responseData,
                                OrderListResponse.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(helper);
                        return;
                    }
                    showSalesChart(responses);
                }
            }
        });
    }
    /**
     * Shows the sales chart.
     *
     * @param responses the sales response
     */
    final void showSalesChart(OrderListResponse responses) {
        double totalPrice = 0;
        if (AppUtils.isNotEmpty(responses.orders)) {
            noDataLayout.setVisibility(View.GONE);
            ArrayList<Entry> values = new ArrayList<>();

            TreeMap<Integer, MonthBucket> monthBucketMap = new TreeMap<>();
            // Orders are grouped by month, counted on from the range's first year (its 12th month is
            // followed by 13 for the next year's first). The TreeMap returns the buckets in
            // ascending key order.
            for (int i = 0; i < responses.orders.size(); i++) {
                PersianDate orderDate = new PersianDate(AppUtils.parseDate(responses.orders.get(i).date
                        , "yyyy-MM-dd"));
                // Example: if fromCalendar's year is Y, an order in month 11 of Y gets key 11 and
                // an order in month 2 of Y+1 gets key 14.
                int month = (orderDate.getShYear() - fromCalendar.getShYear()) * 12 + orderDate.getShMonth();
                // A bucket is created on the first order with that key and keeps that order's
                // month name, month number and PersianDate; later orders only add to its total.
                if ((monthBucketMap.size() == 0) || (monthBucketMap.get(month) == null)) {
                    MonthBucket monthBucket = new MonthBucket();
                    monthBucket.monthName = orderDate.monthName();
                    monthBucket.month = orderDate.getShMonth();
                    monthBucket.calendar = orderDate;
                    monthBucketMap.put(month, monthBucket);
                }
                // Per-order points are collected only while exactly one bucket exists. One point
                // is added per order at getShDay(), so orders on the same day share an x value.
                if (monthBucketMap.size() == 1) {
                    values.add(new BarEntry((orderDate.getShDay()),
                            (responses.orders.get(i).amount)));
                }
                // The bucket total uses plain double addition, while the screen total goes through
                // AppUtils.addDecimal.
                monthBucketMap.get(month).total += responses.orders.get(i).amount;
                totalPrice = AppUtils.addDecimal(responses.orders.get(i).amount, totalPrice);
            }
            // Month view is used when orders span several buckets, or when the selected range
            // itself crosses getShMonth() or getShYear(), even if all orders fall in one month.
            if (monthBucketMap.size() > 1 || toCalendar.getShMonth() != fromCalendar.getShMonth() || toCalendar.getShYear() != fromCalendar.getShYear()) {
                values = new ArrayList<>();
                for (Map.Entry<Integer, MonthBucket> entry : monthBucketMap.entrySet()) {
                    Integer monthNumber = entry.getKey();
                    MonthBucket monthBucket = entry.getValue();
                    values.add(new BarEntry(monthNumber, monthBucket.total));
                }
                // The axis always spans at least 12 months: a last key of 5 gives 1 to 12, and a
                // last key of 14 gives 1 to 14.
                setupXAxis(PeriodUnit.MONTH, 1, Math.max(12, monthBucketMap.lastKey()));
            } else if (monthBucketMap.size() == 1) {
                for (Map.Entry<Integer, MonthBucket> entry : monthBucketMap.entrySet()) {
                    MonthBucket monthBucket = entry.getValue();
                    int daysInMonth = monthBucket.calendar.getMonthDays();
                    setupXAxis(PeriodUnit.DAY, 1, daysInMonth);
                }

            }
            // Because of init, this branch updates the existing set. setValues replaces its
            // entries, and both notify calls make the chart recompute its bounds before
            // invalidate.
            if (salesChart.getData() != null) {
                LineDataSet set = (LineDataSet)
                        salesChart.getData().getDataSetByIndex(0);
                set.setValues(values);
                set.setColor(ColorTemplate.rgb("067fe7"));
                set.setDrawValues(false);
                salesChart.getData().notifyDataChanged();
                salesChart.notifyDataSetChanged();
            } else {
                LineDataSet dataSet = new LineDataSet(values, getString(R.string.sale));
                dataSet.setColor(ColorTemplate.rgb("067fe7"));
                dataSet.setDrawValues(false);
                dataSet.setCircleColor(ColorTemplate.getHoloBlue());

                dataSet.setLineWidth(1f);
                dataSet.setCircleRadius(3f);
                dataSet.setFillAlpha(65);
                dataSet.setFillColor(ColorTemplate.getHoloBlue());

                dataSet.setHighLightColor(Color.rgb(255, 117, 117));
                dataSet.setDrawCircleHole(true);
                LineData data = new LineData(dataSet);
                data.setValueTextSize(12f);
                data.setValueTypeface(typeface);
                salesChart.setData(data);
            }
            salesChart.animateX(1000);
            salesChart.invalidate();
        } else {
            // An empty order list shows the no-data layout with a looping animation and clears the
            // chart; totalPrice stays 0 for the text below.
            noDataLayout.setVisibility(View.VISIBLE);
            loadingView.setAnimation("first_data/f10");
            loadingView.playAnimation();
            loadingView.setRepeatCount(LottieDrawable.INFINITE);
            loadingView.getSpeed();
            salesChart.clear();
            salesChart.invalidate();
        }
        // Runs in both branches, so the total text always reflects the latest reply.
        totalPriceText.setText(getString(R.string.total_price_month,
                AppUtils.formatPrice(String.valueOf(totalPrice),this), AppState.monetaryUnit));
    }

}
