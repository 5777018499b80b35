/*
 * Screen that reports settled amounts for one clerk over one day. On open it sets today's range,
 * formats it as UTC strings and requests the clerks active in it. Picking a day in the Persian or
 * Gregorian picker repeats that for the chosen day. Choosing a clerk in the dialog requests that
 * clerk's credit report, which ReportCallback writes into the info card, list and totals. Both
 * requests show an overlay, run asynchronously through their callback classes and offer a retry
 * that resends the same request. startParam and endParam are shared state, and both must be
 * non-blank before either request is sent.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import calendar.PersianCalendar;

import app.adapter.SettleOrderAdapter;

import app.api.ApiCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.model.CreditResponse;
import app.model.SettledResponse;

import app.api.model.ClerkDateRequest;
import app.api.model.DateRangeRequest;

import app.common.AppConstants;
import app.common.DayRelative;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;

import dialog.ClerkDialog;

import picker.ClerkDialogView;
import picker.ClerkSelectListener;

import com.evlerix.imi24.appManager.utility.AppUtils;

public class SettledReportActivity extends BaseActivity
        implements DatePickerDialog.OnDateSetListener,
        GregorianDatePickerDialog.OnDateSetListener {

    CardView infoCard, dateCard, clerkCard;
    TextView dateText, clerkNameText, totalInstallmentText, totalPaymentCreditText, receiptCreditText, grandTotalText,
            cashDeskTotalText;
    LinearLayout totalLayout;
    RecyclerView incomingList;

    /**
     * UTC "yyyy-MM-dd HH:mm:ss" strings of the current range; while they are empty, both load
     * methods send nothing.
     */
    String startParam = "", endParam = "";
    Date startDate, endDate;
    /**
     * Id of the last clerk chosen in the dialog, sent as clerkId in the report request.
     */
    int selectedClerkId = 0;

    /**
     * language selects the date picker and is set in setDefaultDate; period is compared only
     * there.
     */
    String language, period = DayRelative.TODAY.name();

    /**
     * Clerks of the current range, replaced by SecretaryCallback on each reply and shown again
     * when the clerk card is tapped.
     */
    ArrayList<SettledResponse.SettledItem> clerks = new ArrayList<>(); //منشی‌ها
    /**
     * Backing list handed to every adapter built in setupIncomingList.
     */
    ArrayList<CreditResponse.CreditType> incomingItems = new ArrayList<>(); //لیست پرداختی ها

    /**
     * Binds the views; it must run before setDefaultDate, which hides infoCard and totalLayout and
     * starts the clerk request.
     */
    private void init() {
        infoCard = findViewById(R.id.rsta_cv_all_info);
        dateText = findViewById(R.id.rsta_tv_date);
        clerkNameText = findViewById(R.id.rsta_tv_name_clerk);
        dateCard = findViewById(R.id.rsta_cv_click_date);
        clerkCard = findViewById(R.id.rsta_cv_select_clerk);
        incomingList = findViewById(R.id.rsta_recycle_incoming);
        totalPaymentCreditText = findViewById(R.id.rsta_tv_price_total_payment_credit);
        receiptCreditText = findViewById(R.id.rsta_tv_price_total_receipt_credit);
        totalInstallmentText = findViewById(R.id.rsta_tv_price_total_installment);
        grandTotalText = findViewById(R.id.rsta_tv_all_total_price);
        totalLayout = findViewById(R.id.rsta_ll_all_total_price);
        cashDeskTotalText = findViewById(R.id.rsta_tv_total_cash_desk);
    }

    /**
     * Stores the range and its UTC text, then loads clerks for it, so each call starts a clerk
     * request once both strings are non-blank.
     */
    public void setDateRange(Date start, Date end) {
        this.startDate = start;
        this.endDate = end;
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String s_utc = utcFormat.format(start);
        String e_utc = utcFormat.format(end);
        startParam = AppUtils.toEnglishDigits(s_utc);
        endParam = AppUtils.toEnglishDigits(e_utc);
        loadClerks(startParam, endParam);
    }

    private void showDatePicker() {
        // language is read here and set only in setDefaultDate, so onCreate must have run that
        // first.
        if (language.equals("fa")) {
            PersianCalendar now = new PersianCalendar();
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.getPersianYear(), now.getPersianMonth(), now.getPersianDay(),
                    DatePickerDialog.ViewMode.YEAR_VIEW, "fonts/english_light.ttf");
            datePickerDialog.setThemeDark(false);
            datePickerDialog.setFontPath("fonts/english_light.ttf");
            datePickerDialog.show(getSupportFragmentManager(), "DPD");

        } else {

            // Both pickers open on today's date and report back to the matching onDateSet
            // overload.
            Calendar calendar = Calendar.getInstance();
            GregorianDatePickerDialog datePickerDialog =
                    GregorianDatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
            datePickerDialog.setThemeDark(false);
            datePickerDialog.show(getSupportFragmentManager(), "GDPD");
        }
    }

    public void setClickListeners() {
        dateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap clears the shown clerk name; it is filled again only when a clerk is
                // chosen in the dialog.
                clerkNameText.setText("");
                showDatePicker();
            }
        });

        clerkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerkNameText.setText("");
                // Shows whatever clerks holds now, which is empty or from an earlier range if the
                // clerk reply for the current range has not arrived yet.
                showClerkDialog(clerks, SettledReportActivity.this);
            }
        });
    }

    public void loadClerks(String start, String end) {
        // The report views stay hidden until ReportCallback makes them visible for a newly chosen
        // clerk.
        infoCard.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);

        DateRangeRequest request = new DateRangeRequest();
        request.date = new DateRangeRequest.DateRangeFilter();
        request.date.fromDate = (AppUtils.toEnglishDigits(start));
        request.date.toDate = (AppUtils.toEnglishDigits(end));

        // The gate checks the fields rather than the arguments; every caller passes startParam and
        // endParam, so the two agree.
        if (AppUtils.isNotBlank(startParam) && AppUtils.isNotBlank(endParam)) {
            requestClerks(request);
        }
    }

    public void loadSettledReport(String start, String end, int clerkId) {
        ClerkDateRequest request = new ClerkDateRequest();
        request.date = new ClerkDateRequest.DateRangeValueZ();
        request.date.fromDate = (AppUtils.toEnglishDigits(start));
        request.date.toDate = (AppUtils.toEnglishDigits(end));
        request.clerkId = clerkId;

        // showClerkDialog also passes startParam and endParam, so this field check matches the
        // arguments.
        if (AppUtils.isNotBlank(startParam) && AppUtils.isNotBlank(endParam)) {

            requestSettledReport(request);

            // A fresh adapter is set right after enqueueing, and ReportCallback casts the list's
            // adapter to SettleOrderAdapter when the reply arrives; the retry path calls
            // requestSettledReport directly and keeps this adapter.
            setupIncomingList();
        }
    }

    public void setDefaultDate() {
        infoCard.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);
        language = AppConstants.theme;

        // period starts as TODAY and is assigned nowhere else in this class, so today's range is
        // always loaded on create.
        if (period.equals(DayRelative.TODAY.name())) {
            // Start comes from a setTodayRange call given dateText, and end from a second call
            // given null.
            setDateRange(AppUtils.setTodayRange(language, dateText, null).start,
                    AppUtils.setTodayRange(language, null, null).end);
        }
    }

    public void setupIncomingList() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        incomingList.setLayoutParams(layoutParams);
        SettleOrderAdapter adapter = new SettleOrderAdapter(this, incomingItems);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        // setHasFixedSize tells RecyclerView that adapter content changes do not alter the list
        // view's own size.
        incomingList.setHasFixedSize(true);
        incomingList.setLayoutManager(mLayoutManager);

        incomingList.setAdapter(adapter);
    }

    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);

        // monthOfYear is zero-based like Calendar.MONTH, which opened the picker, so index 2 is
        // written as "3"; the day runs from 00:00:00 to 23:59:59.
        Date sDate = (AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00"));
        Date eDate = (AppUtils.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 23:59:59"));
        // Both bounds are formatted in UTC with the same pattern as setDateRange, so every range
        // string shares one zone and format.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String s_utc = utcFormat.format(sDate);
        String e_utc = utcFormat.format(eDate);
        startDate = sDate;
        startParam = AppUtils.toEnglishDigits(s_utc);
        endDate = eDate;
        endParam = AppUtils.toEnglishDigits(e_utc);
        // The label is year/month/day with the month made one-based and no zero padding, so month
        // index 0 and day 7 end in "/1/7".
        dateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
        loadClerks(startParam, endParam);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The Persian date becomes Gregorian fields through its millisecond time, and those fields
        // build the same day bounds as the Gregorian overload.
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(year, monthOfYear, dayOfMonth);

        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(calendar.getTimeInMillis());

        Date sDate = (AppUtils.parseDateTime(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) +
                "-" + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00"));
        Date eDate = (AppUtils.parseDateTime(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) +
                "-" + cal.get(Calendar.DAY_OF_MONTH) + " 23:59:59"));
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String s_utc = utcFormat.format(sDate);
        String e_utc = utcFormat.format(eDate);
        startDate = sDate;
        startParam = AppUtils.toEnglishDigits(s_utc);
        endDate = eDate;
        endParam = AppUtils.toEnglishDigits(e_utc);
        // The label keeps the picked Persian fields, while the request strings use the converted
        // Gregorian day.
        dateText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
        loadClerks(startParam, endParam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled_report);
        // setupActivity and setupHost come before any request, because both request methods use
        // host for the overlay and request building; init must come before setDefaultDate, which
        // touches views and starts the clerk request.
        setupActivity();
        setupHost();
        init();
        setDefaultDate();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //request clerks
    final void requestClerks(DateRangeRequest request) {

        // This three-string list differs from the one in requestSettledReport only in its last
        // entry, and it is passed to buildRequest with the request body and host.
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("uLXKeKEMm6JIPzk=\n");
        }}, request, host);

        // A null ApiCall ends here before the overlay is shown, so no callback runs.
        if (apiCall == null)
            return;

        // The overlay goes up before enqueueing, and the failure path of SecretaryCallback calls
        // hideOverlay before offering a retry.
        host.showOverlay();
        apiCall.call.enqueue(new SecretaryCallback(this , apiCall , request));
    }

    final void requestSettledReport(ClerkDateRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("uLXKeKEMm7xEPCK5+A==\n");
        }}, request, host);

        // Same null check and overlay order as requestClerks; ReportCallback keeps the request so
        // a retry can resend it unchanged.
        if(apiCall == null)
            return ;

        host.showOverlay();
        apiCall.call.enqueue(new ReportCallback(this , apiCall , request));
    }

    /**
     * Lists the given clerks; choosing one shows its title, stores its settlerId, loads that
     * clerk's report for the current range and dismisses the dialog.
     */
    final void showClerkDialog(ArrayList<SettledResponse.SettledItem> clerks, Context ctx) {
        ClerkDialog clerkDialog = new ClerkDialog<SettledResponse.SettledItem>(ctx,
                getString(R.string.clerk_name),
                getString(R.string.choose_secretary), null, clerks, new ClerkSelectListener<SettledResponse.SettledItem>() {
            @Override
            public void onItemSelected(ClerkDialogView clerkDialog, SettledResponse.SettledItem item, int position) {
                clerkNameText.setText(item.getTitle());
                selectedClerkId = item.settlerId;
                loadSettledReport(startParam, endParam, selectedClerkId);
                clerkDialog.dismiss();
            }
        });
        // The searchable and cancelable flags are applied after show.
        clerkDialog.show();
        clerkDialog.setSearchable(false);
        clerkDialog.setCancelableDialog(false);
    }

    /**
     * Sums every totalAmount, then adds installment, creditIncrease and creditDecrease. Amounts
     * 100 and 50, installment 20, increase 10 and decrease -5 give 175. A null typeAddresses adds
     * no amounts.
     */
    final double calculateTotal(CreditResponse response) {
        double total = 0;
        for (int i = 0; response.typeAddresses != null && i < response.typeAddresses.size(); i++) {
            total += response.typeAddresses.get(i).totalAmount;
        }
        // creditDecrease is added with its own sign here, while ReportCallback displays its
        // absolute value.
        total = total + response.installment + response.creditIncrease + response.creditDecrease;

        return total;
    }
}
