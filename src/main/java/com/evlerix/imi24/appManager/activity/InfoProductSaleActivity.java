/*
 * Shows one product's sale count and amounts for a date range, fetching them from the server.
 * onCreate finds the views, reads the product id and name from the launching intent, and wires the
 * two date labels and the three range buttons. A label opens a Persian or Gregorian picker
 * depending on language. Its onDateSet turns the chosen day into a start at 00:00:00 or an end at
 * 23:59:59, formats it in UTC and stores it as a pending end. loadSales sends a ProRequest through
 * fetchSales only when both pending ends are set and the start is strictly before the end; the
 * reply fills the totals or shows an empty-range message.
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
import java.util.List;
import java.util.TimeZone;

import app.api.ApiCall;

import responses.SaleResponse;

import app.api.model.ProRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.AppConstants;
import app.common.AppState;
import app.common.CancellableTask;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;

import calendar.PersianCalendar;

/**
 * Shows sales totals for one product over a chosen date range. The picker opened in the "fa"
 * branch reports back through its onDateSet, and the other picker through its own.
 */
public class InfoProductSaleActivity extends BaseActivity implements  DatePickerDialog.OnDateSetListener, GregorianDatePickerDialog.OnDateSetListener {

     /**
      * Read from intent extra "h" in readIntentExtras and sent as proId in every ProRequest; it
      * stays 0 when the intent has no extras.
      */
     int productId;
     /**
      * Comes from extra "i", defaulting to an empty string when that key is missing; it is shown
      * in nameText and in the total-sale caption.
      */
     String productName;

     /**
      * The chosen start and end instants, which loadSales compares before any fetch; each
      * onDateSet writes only the end that its flag selects.
      */
     Date fromDate;
     Date toDate;

     TextView nameText;
     TextView fromDateText;
     TextView toDateText;
     TextView todayButton;
    TextView countTotalSaleText;
    TextView totalSaleProductText;
    TextView lastMonthButton;
     TextView thisMonthButton;
    TextView discountSalePriceText;
    TextView totalSalePriceText;
    TextView totalSaleText;
    TextView chooseDateText;
    TextView salePriceText;
    LinearLayout discountSalePriceLayout;
    TextView totalSaleMoneyUnitText;
    TextView salePriceMoneyUnitText;
    TextView discountSaleMoneyUnitText;
    LinearLayout saleLayout;

     /**
      * These are null until a date label is tapped. Both onDateSet methods unbox them, so a picker must only be
      * opened from the two label click listeners, which set both flags first.
      */
     Boolean selectingFromDate ;
     Boolean selectingToDate ;
    LinearLayout infoTotalSaleLayout;
    String language;


    /**
     * Formatted UTC ends ("yyyy-MM-dd HH:mm:ss") waiting to be sent. loadSales fetches only when
     * both are non-blank, so after the first picker choice nothing is sent until the other end is
     * also picked.
     */
    String pendingFromTime="" ;
    String pendingToTime= "";
    String fromTime="";
    String toTime="";

    /**
     * init must have set language before this runs. "fa" opens DatePickerDialog at today's Persian year, month
     * and day, and any other value opens GregorianDatePickerDialog at today's Gregorian date.
     */
    private void showDatePicker(){
        if (language.equals("fa")) {
            PersianCalendar persianCalendar = new PersianCalendar();
            DatePickerDialog persianDatePicker = DatePickerDialog.newInstance(this,
                    persianCalendar.getPersianYear(),
                    persianCalendar.getPersianMonth(),
                    persianCalendar.getPersianDay(),
                    DatePickerDialog.ViewMode.YEAR_VIEW,
                    "fonts/english_light.ttf");

            persianDatePicker.setThemeDark(false);
            persianDatePicker.setFontPath("fonts/english_light.ttf");
            persianDatePicker.show(getSupportFragmentManager(), "DPD");
        }
        else
        {
            // Calendar.MONTH is zero-based; the Gregorian onDateSet likewise adds one to the month
            // it receives before building its date strings.
            Calendar now = Calendar.getInstance();
            GregorianDatePickerDialog gregorianDatePicker = GregorianDatePickerDialog.newInstance(this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            gregorianDatePicker.setThemeDark(false);
            gregorianDatePicker.show(getSupportFragmentManager(), "GDPD");
        }
    }

    /**
     * A null ApiCall from buildRequest ends the call here, before the overlay is shown; otherwise
     * the overlay stays up until a reply or failure. A reply that decrypts to blank text changes
     * no view here. A parse failure shows a problem toast. A null summary shows the no-orders
     * message, and any other summary goes to showSaleResult.
     */
    final void fetchSales(final ProRequest request){


        List<String> parts=new ArrayList<String>(){{add("qqDX\n");add("prHQbaoMjQ==\n");add("veGRfL8Gm5tCOB6q4No0lSqQGok=\n");}};

        final ApiCall apiCall = AppUtils.buildRequest(parts,request, loading);
        if (apiCall == null){
            return;
        }


        loading.showOverlay();
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The retry dialog appears only when hideOverlay() returns true. A retry resends the same
                // request object.
                if(loading.hideOverlay()){
                    AppUtils.showRetryDialog(loading, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onFinished() {
                            fetchSales(request);
                        }
                    });
                }
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String decryptedResponse = AppUtils.decryptResponse(apiCall, loading, response);

                if (AppUtils.isNotBlank(decryptedResponse)) {
                    SaleResponse result;
                    try {
                        result = AppUtils.createApiGson().fromJson(decryptedResponse, SaleResponse.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(loading);
                        return;
                    }

                    // Hiding infoTotalSaleLayout here stops totals from an earlier range from
                    // staying on screen next to the no-orders text.
                    if (result.summary==null) {
                        chooseDateText.setVisibility(View.VISIBLE);
                        infoTotalSaleLayout.setVisibility(View.GONE);
                        chooseDateText.setText(R.string.there_are_no_orders_during_this_time);
                    }
                    else if (result.summary!=null)
                    {
                        chooseDateText.setVisibility(View.GONE);
                        infoTotalSaleLayout.setVisibility(View.VISIBLE);

                        showSaleResult(result);
                    }
                }
            }
        });
    }

    /**
     * Without extras, productId stays 0 and productName stays null; with extras, each missing key
     * alone falls back to 0 or an empty string.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getInt("h", 0);
            productName = bundle.getString("i", "");
        }
    }

    private void showProductName() {
        nameText.setText(productName);
    }

    /**
     * Must run before bindClickListeners and before any picker opens, because it fills every view
     * field and language. It starts with the totals hidden and the choose-date prompt visible.
     */
    private void init() {
        nameText = findViewById(R.id.spiia_tv_name);
        fromDateText = findViewById(R.id.spiia_tv_from_date);
        toDateText = findViewById(R.id.spiia_tv_to_date);
        todayButton = findViewById(R.id.spiia_btn_today);
        thisMonthButton = findViewById(R.id.spiia_btn_this_month);
        lastMonthButton = findViewById(R.id.spiia_btn_last_month);

        infoTotalSaleLayout = findViewById(R.id.spiia_ll_info_total_sale);

        chooseDateText = findViewById(R.id.spiia_tv_choose_date);

        totalSaleText = findViewById(R.id.spiia_tv_total_sale);

        countTotalSaleText = findViewById(R.id.spiia_tv_count_total_sale);

        totalSaleProductText = findViewById(R.id.spiia_tv_total_sale_product);
        salePriceText = findViewById(R.id.spiia_tv_sale_price);
        discountSalePriceText = findViewById(R.id.spiia_tv_discount_sale_price);
        totalSalePriceText = findViewById(R.id.spiia_tv_total_sale_price);
        discountSalePriceLayout = findViewById(R.id.spiia_ll_discount_sale_price);
        totalSaleMoneyUnitText = findViewById(R.id.spiia_tv_total_sale_moneyunit);
        salePriceMoneyUnitText = findViewById(R.id.spiia_tv_sale_price_moneyunit);
        discountSaleMoneyUnitText = findViewById(R.id.spiia_tv_discount_sale_moneyunit);
        saleLayout = findViewById(R.id.spiia_ll_sale);
        infoTotalSaleLayout.setVisibility(View.GONE);
        chooseDateText.setVisibility(View.VISIBLE);

        language = AppConstants.language;
    }

    /**
     * Used by the three range buttons. Both ends are set and formatted together, so loadSales sees
     * two pending ends and fetches if dateFrom is before dateTo. Afterwards both pending ends are
     * cleared, so a later single picker choice waits until the other end is picked again.
     */
    public void onDateRangeSelected(Date dateFrom, Date dateTo) {
        fromDate=dateFrom;
        toDate=dateTo;

        // A new formatter is built on each call; it renders the instants in UTC, not in the device
        // zone.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String start =  sdf.format(dateFrom);
        String end =  sdf.format(dateTo);

        String englishFrom = AppUtils.toEnglishDigits(start);
        String englishTo = AppUtils.toEnglishDigits(end);
        pendingFromTime = englishFrom;
        pendingToTime = englishTo;
        loadSales(pendingFromTime, pendingToTime);

        fromTime =  englishFrom;
        toTime =  englishTo;

        pendingFromTime="" ;
        pendingToTime= "";
    }
    /**
     * Each label click sets exactly one flag true before opening the picker, and that flag decides
     * which end onDateSet fills.
     */
    public void bindClickListeners(){

        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectingFromDate = true;
                selectingToDate = false;
                showDatePicker();

            }
        });

        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectingToDate = true;
                selectingFromDate = false;
                showDatePicker();
            }
        });

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTodayRange receives both labels and returns a range whose from and to fields
                // go to onDateRangeSelected, which fetches at once; the month buttons below follow
                // the same pattern.
                AppUtils.setTodayRange(language,fromDateText,toDateText);
                Date rangeFrom = AppUtils.setTodayRange(language,fromDateText,toDateText).from;
                onDateRangeSelected(rangeFrom, AppUtils.setTodayRange(language,fromDateText,toDateText).to);
            }
        });
        thisMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setThisMonthRange(language,fromDateText,toDateText);
                Date rangeFrom = AppUtils.setThisMonthRange(language,fromDateText,toDateText).from;
                onDateRangeSelected(rangeFrom, AppUtils.setThisMonthRange(language,fromDateText,toDateText).to);
            }
        });
        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setLastMonthRange(language,fromDateText,toDateText);
                Date rangeFrom = AppUtils.setLastMonthRange(language,fromDateText,toDateText).from;
                onDateRangeSelected(rangeFrom, AppUtils.setLastMonthRange(language,fromDateText,toDateText).to);
            }
        });
    }

    /**
     * The parameters become the request's date strings, but the check reads the pending fields, so
     * nothing happens while either pending end is blank, even if the arguments are set.
     */
    public void loadSales(String fromTime, String toTime) {
        ProRequest proRequest = new ProRequest();
        proRequest.proId = productId;

        proRequest.fromDate= AppUtils.toEnglishDigits(fromTime);
        proRequest.toDate= AppUtils.toEnglishDigits(toTime);
        if (AppUtils.isNotBlank(pendingFromTime) && AppUtils.isNotBlank(pendingToTime)) {
            // The range must be strictly ordered; equal instants fail both tests. Picking the same
            // day for both ends passes, because the start is that day at 00:00:00 and the end is
            // 23:59:59.
            if(fromDate.before(toDate) && toDate.after(fromDate) )
                fetchSales(proRequest);
            else {
                // On a rejected range the totals are hidden and the prompt is reset, so figures
                // from a previous fetch are not left on screen.
                Toast.makeText(this, getString(R.string.plz_select_correc_date),Toast.LENGTH_LONG).show();
                chooseDateText.setVisibility(View.VISIBLE);
                infoTotalSaleLayout.setVisibility(View.GONE);
                chooseDateText.setText(getString(R.string.choose_date));
            }
        }
    }

    /**
     * Sale price is totalAmount minus totalDiscount, and the final total also subtracts
     * discountAmount. For example, totalAmount 1000, totalDiscount 100 and discountAmount 50 give
     * a sale price of 900 and a total of 850. Each amount is passed to formatPrice as the text of
     * its double.
     */
    public void showSaleResult(SaleResponse result){

        double totalSalePrice = (result.summary.totalAmount -result.summary.totalDiscount) - result.discountAmount;
        double salePrice = (result.summary.totalAmount -result.summary.totalDiscount);

        // summary.count fills the placeholder in total_sale_product_plan, and productName fills
        // total_sale_for.
        countTotalSaleText.setText(getString(R.string.total_sale_product_plan, result.summary.count));
        totalSaleProductText.setText(String.format(getString(R.string.total_sale_for),productName));

        discountSalePriceLayout.setVisibility(View.VISIBLE);
        saleLayout.setVisibility(View.VISIBLE);

        discountSalePriceText.setText(AppUtils.formatPrice(String.valueOf(result.discountAmount),this));
        salePriceText.setText(AppUtils.formatPrice(String.valueOf(salePrice),this));
        // All three unit labels show the branch's money unit, AppState.monetaryUnit.
        salePriceMoneyUnitText.setText(AppState.monetaryUnit);
        discountSaleMoneyUnitText.setText(AppState.monetaryUnit);

        totalSalePriceText.setText(AppUtils.formatPrice(String.valueOf(totalSalePrice),this));
        totalSaleMoneyUnitText.setText(AppState.monetaryUnit);
    }


    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            Calendar startTime = Calendar.getInstance();
            startTime.set(year, monthOfYear, dayOfMonth);

            Date fromDate = AppUtils.parseDateTime(year+"-"+(monthOfYear+1)+"-"+dayOfMonth+" 00:00:00");
            Date toDate = AppUtils.parseDateTime(year+"-"+(monthOfYear+1)+"-"+dayOfMonth+" 23:59:59");

            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            String start =  sdf.format(fromDate);
            String end =  sdf.format(toDate);

            String englishFrom = AppUtils.toEnglishDigits(start);
            String englishTo = AppUtils.toEnglishDigits(end);

            if(selectingFromDate){
                this.fromDate = fromDate;
                pendingFromTime = englishFrom;
                fromTime = pendingFromTime;

                fromDateText.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
                loadSales(pendingFromTime, pendingToTime);
            }

            if(selectingToDate){
                this.toDate = toDate;
                pendingToTime = englishTo;
                toTime = pendingToTime;

                toDateText.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
                loadSales(pendingFromTime, pendingToTime);
            }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

            PersianCalendar pc = new PersianCalendar();
            pc.setPersianDate(year, monthOfYear, dayOfMonth);

            Calendar gc = new GregorianCalendar();
            gc.setTimeInMillis(pc.getTimeInMillis());

            Date fromDate = AppUtils.parseDateTime(gc.get(Calendar.YEAR)+"-"+(gc.get(Calendar.MONTH)+1)+"-"+gc.get(Calendar.DAY_OF_MONTH)+" 00:00:00");
            // As in the Gregorian onDateSet, the end is 23:59:59, and both ends are sent with seconds.
            Date toDate = AppUtils.parseDateTime(gc.get(Calendar.YEAR)+"-"+(gc.get(Calendar.MONTH)+1)+"-"+gc.get(Calendar.DAY_OF_MONTH)+" 23:59:59");

            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            String start =  sdf.format(fromDate);
            String end =  sdf.format(toDate);

            if(selectingFromDate){
                this.fromDate = fromDate;
                String englishFrom = AppUtils.toEnglishDigits(start);
                pendingFromTime = englishFrom;
                fromTime = pendingFromTime;
                fromDateText.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
                loadSales(pendingFromTime, pendingToTime);
            }

            if(selectingToDate){
                this.toDate = toDate;
                String englishTo = AppUtils.toEnglishDigits(end);
                pendingToTime = englishTo;
                toTime = pendingToTime;
                toDateText.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
                loadSales(pendingFromTime, pendingToTime);
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_item_product_sale);

        setupBaseViews();
        setupLoading();

        init();

        loading.hideOverlay();

        readIntentExtras();

        showProductName();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
