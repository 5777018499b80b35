/*
 * Lets the user pick a date range and shows the courier arrangements the server returns for it. On
 * each resume, refreshArrangements resets the range to today. updateDateRange then validates the
 * range, formats both ends in UTC and passes a DateRangeRequest to sendArrangementRequest, and
 * ArrangementCallback loads the reply into a DeliveryManAdapter. Tapping a date row opens a
 * Persian or Gregorian picker, depending on locale. The matching onDateSet turns the chosen day
 * into a start-of-day or end-of-day Date and runs updateDateRange again, so every valid pick sends
 * a new request.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeliveryManAdapter;
import app.api.model.DateRangeRequest;
import app.common.AppConstants;
import app.model.ArrangeResponse;

import com.appsmda.manager.app.R;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.evlerix.imi24.appManager.utility.AppUtils;


import app.api.ApiCall;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;

import calendar.PersianCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ArrangementDeliveryManActivity extends BaseActivity
        implements DatePickerDialog.OnDateSetListener,
        GregorianDatePickerDialog.OnDateSetListener {

    TextView toolbarTitle;
    TextView fromDateText;
    TextView toDateText;
    RecyclerView arrangementList;
    LinearLayout toDateLayout;
    LinearLayout fromDateLayout;

    /**
     * The backing list given to each new DeliveryManAdapter; ArrangementCallback clears and
     * refills that adapter after each reply.
     */
    ArrayList<ArrangeResponse.Arrangement> arrangementItems = new ArrayList<>();
    /**
     * updateDateRange rebuilds these from toDate and fromDate, and the click listeners read them
     * to choose the day a picker opens on.
     */
    PersianCalendar toCalendar;
    PersianCalendar fromCalendar;
    /**
     * The click listeners set these flags so that exactly one is true when a picker returns; that
     * decides whether onDateSet changes fromDate or toDate.
     */
    Boolean isSelectingFromDate;
    Boolean isSelectingToDate;

    Date toDate = new Date();
    Date fromDate = new Date();
    /**
     * initViews copies this from AppConstants.theme; the value "fa" selects the Persian picker.
     */
    String locale;

    @Override
    protected void onResume() {
        super.onResume();

        refreshArrangements();
    }

    /**
     * If AppUtils.buildRequest returns null, nothing is sent and no overlay is shown; otherwise
     * the overlay stays up until ArrangementCallback handles the reply.
     */
    final void sendArrangementRequest(final DateRangeRequest request) {

        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
                                                    add("qqDX\n");
                                                    add("prHQbaoMjQ==\n");
                                                    add("qqLMbaMOmoNEIjmZ6c8Jgi4=");
                                                }},
                request, dialogHelper);
        if (apiCall == null) return;

        dialogHelper.showOverlay();

        apiCall.call.enqueue(new ArrangementCallback(ArrangementDeliveryManActivity.this, apiCall, request));
    }

    private void showDatePicker( int year, int month,int day) {
        // The Persian picker opens on the year, month and day passed in.
        if (locale.equals("fa")) {
            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setDate(year,month,day);
            DatePickerDialog picker = DatePickerDialog.newInstance(ArrangementDeliveryManActivity.this,
                    persianCalendar.getYear(),
                    persianCalendar.getMonth(),
                    persianCalendar.getDay(),
                    DatePickerDialog.ViewMode.YEAR_VIEW,
                    "fonts/english_light.ttf");
            picker.setThemeDark(false);
            picker.setFontPath("fonts/english_light.ttf");
            picker.show(getSupportFragmentManager(), "DPD");
        }else{
            // The Gregorian picker opens on the current day from Calendar.getInstance.
            Calendar now = Calendar.getInstance();
            GregorianDatePickerDialog dpd = GregorianDatePickerDialog.newInstance(ArrangementDeliveryManActivity.this,
                    now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DATE));
            dpd.setThemeDark(false);
            dpd.show(getSupportFragmentManager(), "GDPD");
        }
    }

    private void setClickListeners() {
        fromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectingFromDate = true;
                isSelectingToDate = false;
                // PersianCalendar months are 0-based, as the picker takes them.
                showDatePicker(fromCalendar.getYear(),fromCalendar.getMonth(),fromCalendar.getDay());
            }
        });
        toDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectingToDate = true;
                isSelectingFromDate = false;
                showDatePicker( toCalendar.getYear(),toCalendar.getMonth(),toCalendar.getDay());
            }
        });
    }

    private void refreshArrangements() {
        // Each resume resets the range to the one AppUtils.setTodayRange gives, so dates picked
        // before leaving the screen are not kept.
        fromDate = AppUtils.setTodayRange(locale, fromDateText, toDateText).from;
        toDate = AppUtils.setTodayRange(locale, fromDateText, toDateText).to;

        // The request is sent before the adapter below is attached; ArrangementCallback handles
        // the reply asynchronously and casts the adapter set here.
        updateDateRange();

        arrangementList.setItemAnimator(null);
        arrangementList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        arrangementList.setNestedScrollingEnabled(false);
        arrangementList.setFocusable(false);
        arrangementList.setAdapter(new DeliveryManAdapter(ArrangementDeliveryManActivity.this,arrangementItems));

    }

    private void initViews() {
        locale = AppConstants.theme;

        fromDateText = findViewById(R.id.dmara_tv_from_date);
        toDateText = findViewById(R.id.dmara_tv_to_date);
        arrangementList = findViewById(R.id.dmara_rv_arrangement_list);
        toDateLayout = findViewById(R.id.dmara_ll_to_date);
        fromDateLayout = findViewById(R.id.dmara_ll_from_date);

        toolbarTitle = findViewById(R.id.toolbar_txt_title);
        toolbarTitle.setText(R.string.classification_couriers);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangement_delivery_man);

        setupToolbar();
        setupStatusBar();

        initViews();
        setClickListeners();

        dialogHelper.hideOverlay();
    }

    /**
     * Both PersianCalendar fields are rebuilt first, so the pickers open on the current ends even
     * when the range is then rejected.
     */
    public void updateDateRange(){

        fromCalendar = new PersianCalendar(fromDate);
        toCalendar = new PersianCalendar(toDate);



        // The start must be strictly earlier than the end; equal instants are rejected with a
        // toast and no request is sent.
        if (!fromDate.before(toDate)) {
            Toast.makeText(this, getString(R.string.plz_select_correc_date), Toast.LENGTH_SHORT).show();
            return;
        }

        // the range may span at most three months
        Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate);
        cal.add(Calendar.MONTH, 3);
        cal.add(Calendar.DATE, 1);
        Date maxTo = cal.getTime();
        if (toDate.after(maxTo)) {
            Toast.makeText(this, getString(R.string.selected_date_should_not_be_more_than_three_months), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both ends are formatted as "yyyy-MM-dd HH:mm:ss" in UTC, so the strings carry UTC clock
        // time rather than local time; each then passes through AppUtils.toEnglishDigits.
        DateFormat sdfUtcFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdfUtcFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fromUtc = sdfUtcFmt.format(fromDate);
        String toUtc = sdfUtcFmt.format(toDate);
        fromUtc = AppUtils.toEnglishDigits(fromUtc);
        toUtc = AppUtils.toEnglishDigits(toUtc);

        DateRangeRequest request = new DateRangeRequest();
        request.date = new DateRangeRequest.DateRangeFilter();
        request.date.fromDate = fromUtc;
        request.date.toDate = toUtc;

        sendArrangementRequest(request);
    }


    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1 in the parsed and displayed text; the
        // start gets 00:00:00 and the end gets 23:59:59, so picking the same day for both ends
        // still leaves from before to.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        String fromStr = year + "-" + (monthOfYear+1) + "-" + dayOfMonth + " " + "00:00:00";
        String toStr = year +  "-" + (monthOfYear+1) + "-" + dayOfMonth + " " + "23:59:59";
        Date from = AppUtils.parseDateTime(fromStr);
        Date to = AppUtils.parseDateTime(toStr);
        DateFormat sdfUtcFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdfUtcFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fromUtc = sdfUtcFmt.format(from);
        String toUtc = sdfUtcFmt.format(to);
        toUtc = AppUtils.toEnglishDigits(toUtc);
        fromUtc = AppUtils.toEnglishDigits(fromUtc);
        // Only the end named by the click listener's flag is replaced, and each change validates
        // the range again and, if it is valid, sends a new request at once.
        if (isSelectingFromDate) {
            fromDate = from;
            fromDateText.setText(year + "/" + (monthOfYear+1) + "/" + dayOfMonth);
            updateDateRange();
        }
        if (isSelectingToDate) {
            toDate = to;
            toDateText.setText(year + "/" + (monthOfYear+1) + "/" + dayOfMonth);
            updateDateRange();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        PersianCalendar pcal = new PersianCalendar();
        // The picker gives a zero-based month, as PersianCalendar.setDate takes it.
        pcal.setDate(year, monthOfYear, dayOfMonth);

        // The Persian date is converted through its millisecond time into a Gregorian year, month
        // and day, and those strings go to AppUtils.parseDateTime; the text views still show the
        // Persian year, month plus one, and day.
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(pcal.getTimeInMillis());
        String fromStr = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + "00:00:00";
        String toStr = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + "23:59:59";
        Date from = AppUtils.parseDateTime(fromStr);
        Date to = AppUtils.parseDateTime(toStr);

        if (isSelectingFromDate) {
            fromDate = from;
            fromDateText.setText(year + "/" + (monthOfYear+1) + "/" + dayOfMonth);
            updateDateRange();
        }
        if (isSelectingToDate) {
            toDate = to;
            toDateText.setText(year + "/" + (monthOfYear+1) + "/" + dayOfMonth);
            updateDateRange();
        }
    }
}
