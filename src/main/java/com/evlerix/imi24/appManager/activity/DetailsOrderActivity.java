/*
 * Shows one order's details and lets the user cancel it. onCreate finds the views and queues the
 * details request. OrderDetailsCallback then stores the order and calls bindOrder, which fills in
 * prices, address, a preparation or delivery countdown, the order time and a status strip whose
 * rows come from a local ButtonDao table. Cancelling runs from onCancelClicked through the reasons
 * list (fetched once, then cached) and a confirm dialog to sendCancelOrder. Each network step
 * shows an overlay and has a matching Callback and Retry class. A successful cancel sets
 * orderCancelled, which changes what back navigation returns.
 */
package com.evlerix.imi24.appManager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import app.adapter.FilterAdapter;
import app.adapter.OrderItemAdapter;
import app.adapter.PlanAdapter;
import app.adapter.QuestionAdapter;
import app.adapter.StatusAdapter;
import app.api.ApiCall;
import api.RemainingTime;
import calendar.PersianCalendar;
import app.common.AppConstants;
import app.common.AppState;
import app.common.ButtonDialog;
import app.common.PaymentMethod;
import app.common.WaiterRequest;
import app.country.db.ButtonDao;
import app.model.HomeResponse;
import app.model.OrderInfo;
import app.model.ReasonsResponse;
import app.api.model.BaseRequest;
import app.api.model.CancelRequest;
import app.api.model.OrderQuery;

import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DetailsOrderActivity extends BaseActivity{

    TextView paymentText,orderNumberText,
            orderPriceText,orderPriceUnitText,totalPayableText,
            totalPayableUnitText,cancelOrderText,
            creditUnitText,creditPriceText,
            taxPriceText,taxUnitText,commissionPriceText,commissionUnitText,orderTimeText,orderDateText,deliveryPriceText,deliveryUnitText,discountPriceText,discountUnitText,
            descriptionText,cancelOrderButton,addressText,preparationTimeText,preparationTitleText,
            dayTitleText,hourTitleText,minuteTitleText,secondTitleText, postalCodeText, getLocationText;


    /**
     * Null until the first startCountdown call; later calls reuse the running timer instead of
     * creating another.
     */
    CountDownTimer countDownTimer;
    TextView oneSecondDigitText,twoSecondDigitsText,oneMinuteDigitText,twoMinuteDigitsText,
            oneHourDigitText,twoHourDigitsText,oneDayDigitText,twoDayDigitsText;


    ShimmerRecyclerView orderInfoList,questionsList, planInfoList, statusList;
    LinearLayout descriptionLayout,allItemsLayout,creditPriceLayout,
            taxPriceLayout,commissionPriceLayout,deliveryPriceLayout, planInfoLayout,
            questionsLayout,timeToReadyLayout,statusLayout, orderInfoLayout,createOrderLayout
            ,willBeAddedLayout;
    private ButtonDao dbHelper;
    AppCompatImageView paymentIcon;
    /**
     * Set by OrderDetailsCallback before bindOrder runs; showCancelReasons reads the payment
     * method and prices from it.
     */
    OrderInfo.OrderDetails orderDetails;
    private ArrayList<OrderInfo.Question> questionItems = new ArrayList<>();
    private ArrayList<OrderInfo.Item> orderInfoItems = new ArrayList<>();
    private ArrayList<OrderInfo.Plan> planItems = new ArrayList<>();
    private ArrayList<HomeResponse.Process> statusItems = new ArrayList<>();
    /**
     * orderId and positionExtra come from the launching intent's extras in init. selectedStatus is
     * the order's current status id; OrderDetailsCallback writes it, and it is matched against the
     * stored status rows.
     */
    int orderId,selectedStatus,positionExtra;
    String localeCode;
    /**
     * Filled after the first successful reasons fetch; once it is non-empty, later cancel clicks
     * show it without a request.
     */
    ArrayList<ReasonsResponse.Reason> cancelReasons = new ArrayList<>();
    /**
     * isCancelable comes from a stored setting read in onCreate. walletEnabled is copied from
     * AppState.credit each time details are requested.
     */
    boolean orderCancelled = false,isCancelable=false,walletEnabled=false;
    /**
     * The countdown's moving clock: it starts from the server time and advances one second per
     * tick, so the display follows server time rather than the device clock.
     */
    Calendar countdownCalendar = null;
    private PersianCalendar persianCalendar;
    private GregorianCalendar calendar;

    final void requestDetails(int orderId) {
        OrderQuery query = new OrderQuery();
        query.orderId = orderId;
        // Refreshed on every details request, so the wallet check in showCancelReasons uses the
        // AppState value current when the order was last loaded.
        walletEnabled = AppState.credit;
        requestOrderDetails(query);
    }
    /**
     * Needs selectedStatus set first, because findSelectedStatus and the status strip both depend
     * on it.
     */
    final void bindOrder(OrderInfo orderInfo) {

        // The button appears only when the setting allows cancelling, the order has cancelStatus 0
        // and the stored row for the current status has its processCancel flag set. A status id
        // with no stored row leaves that flag at the default of a new Process.
        if (isCancelable && orderInfo.order.cancelStatus == 0 && AppUtils.toBoolean(findSelectedStatus().processCancel))
        {
            cancelOrderButton.setVisibility(View.VISIBLE);
            cancelOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClicked();
                }
            });
        }
        else
        {
            cancelOrderButton.setVisibility(View.GONE);
        }

        // Each loadStatusList call reads the table again, so the emptiness check and the items
        // added come from separate reads.
        if (AppUtils.isNotEmpty(loadStatusList()))
        {
            // The adapter was created with selectedStatus still 0, so the real active status is
            // set here.
            statusLayout.setVisibility(View.VISIBLE);
            ((StatusAdapter) statusList.getActualAdapter()).addItems(loadStatusList());
            ((StatusAdapter) statusList.getActualAdapter()).setActiveStatus(selectedStatus);
        }
        else
        statusLayout.setVisibility(View.GONE);

        // This reflects only the server's cancelStatus; CancelOrderCallback also reveals the label
        // after a cancel made on this screen.
        if (orderInfo.order.cancelStatus != 0)
        cancelOrderText.setVisibility(View.VISIBLE);
        else
            cancelOrderText.setVisibility(View.GONE);

        if (AppUtils.isNotBlank(orderInfo.order.description)) {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(orderInfo.order.description);
        }
        else
        descriptionLayout.setVisibility(View.GONE);

        // paymentMethod must be non-null, since equals is called on it. A method matching none of
        // the names leaves the icon as the layout set it. Only CREDIT also gets 20 px padding on
        // each side.
        if (orderInfo.order.paymentMethod.equals(PaymentMethod.CASH.name()))
        paymentIcon.setImageResource(R.drawable.img_cash);
        else if (orderInfo.order.paymentMethod.equals(PaymentMethod.ONLINE.name()))
            paymentIcon.setImageResource(R.drawable.img_online);
        else if (orderInfo.order.paymentMethod.equals(PaymentMethod.POINT.name()))
            paymentIcon.setImageResource(R.drawable.img_point);
        else if (orderInfo.order.paymentMethod.equals(PaymentMethod.WALLET.name()))
            paymentIcon.setImageResource(R.drawable.img_card_reader);
        else if (orderInfo.order.paymentMethod.equals(PaymentMethod.CREDIT.name()))
        {
            paymentIcon.setImageResource(R.drawable.credit_icon);
            paymentIcon.setPadding(20,20,20,20);
        }
        else if (orderInfo.order.paymentMethod.equals(PaymentMethod.INSTALLMENT.name()))
            paymentIcon.setImageResource(R.drawable.ic_installment);


        // The order number goes into the R.string.number format as a string.
        orderNumberText.setText(String.format(getString(R.string.number), String.valueOf(orderInfo.order.orderNumber)));
        paymentText.setText(orderInfo.order.paymentText);
        bindPrices(orderInfo);


        bindAddress(orderInfo);

        // bindPreparation must run before bindTime, because it sets localeCode, which bindTime
        // compares with "fa".
        bindPreparation(orderInfo);

        bindTime(orderInfo);

    }
    /**
     * addressType must be non-null. A type matching none of the listed WaiterRequest names leaves
     * addressText unchanged. User addresses containing the "##-#-##" marker go through
     * AppUtils.formatNameParts; other addresses are shown as they are.
     */
    private  void  bindAddress(OrderInfo orderInfo)
    {

        if (orderInfo.order.addressType.equals(WaiterRequest.USER_ADDRESS.name()))
        {
            if (orderInfo.order.address.contains("##-#-##")) {
                addressText.setText(AppUtils.formatNameParts(orderInfo.order.address,this));
            }
            else
                addressText.setText(orderInfo.order.address);
        }
        else if (orderInfo.order.addressType.equals(WaiterRequest.COME.name()))
        {
            addressText.setText(getString(R.string.attendance));
        }
        else if (orderInfo.order.addressType.equals(WaiterRequest.RESERVE.name()))
        {
            addressText.setText(getString(R.string.reserve_time));
        }
        else if (orderInfo.order.addressType.equals(WaiterRequest.SITTING_HERE.name()))
        {
            addressText.setText(getString(R.string.indoor));
        }
        else if (orderInfo.order.addressType.equals(WaiterRequest.WAITER.name()))
        {
            addressText.setText(getString(R.string.waiter));
        }
        else if (orderInfo.order.addressType.equals(WaiterRequest.NONE.name()))
        {
            addressText.setText("");
        }

        // A blank postal code shows three underscores rather than empty text.
        if (AppUtils.isNotBlank(orderInfo.order.postalCode))
        {
            postalCodeText.setText(orderInfo.order.postalCode);
        }
        else
            postalCodeText.setText("___");

        // The link is offered only when a location exists. Its click builds a URI of the form
        // google.navigation:q=latitude,longitude and starts it with ACTION_VIEW for whichever app
        // handles that scheme.
        if (orderInfo.order.location != null)
        {
            getLocationText.setVisibility(View.VISIBLE);
            getLocationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strUri = "google.navigation:q="+orderInfo.order.location.latitude+","+orderInfo.order.location.longitude;
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
                    startActivity(intent);
                }
            });
        }
        else
            getLocationText.setVisibility(View.GONE);
    }
    /**
     * Used by requestCancel and CancelOrderRetry. The callback keeps the request, so a retry
     * resends the same order id and reason.
     */
    final void sendCancelOrder(final CancelRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("qLHQb6gFsJxFKT8=\n");
            }
        },request,uiHelper);
        // When buildRequest returns null, the method ends before the overlay is shown, so nothing
        // is left to hide.
        if (apiCall == null)
        return;
        // The overlay stays up until a callback handles the reply; the callbacks call hideOverlay
        // on failure.
        uiHelper.showOverlay();
        apiCall.call.enqueue(new CancelOrderCallback(this,apiCall,request));
    }

    /**
     * Follows the same steps as sendCancelOrder with a different path list. CancelReasonsRetry
     * calls it again with the same request object.
     */
    final void requestCancelReasons(BaseRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("qLHQb6gFrYtAPyKl");
            }
        },request,uiHelper);
        if (apiCall == null)
            return;
        uiHelper.showOverlay();
        apiCall.call.enqueue(new CancelReasonsCallback(this,apiCall,request));
    }
    /**
     * cancelId is the chosen reason's id, or -1 when the server returned no reasons.
     */
    private void requestCancel(int orderId, int cancelId) {
        CancelRequest request = new CancelRequest();
        request.orderId = orderId;
        request.cancelId = cancelId;
        sendCancelOrder(request);
    }
    // Reasons already loaded are shown directly, otherwise they are fetched first
    private void onCancelClicked() {
        BaseRequest request = new BaseRequest();
        if (AppUtils.isNotEmpty(cancelReasons))
            showCancelReasons(cancelReasons);
        else
            requestCancelReasons(request);
    }
    /**
     * Entry point for the details fetch from requestDetails and OrderDetailsRetry. The query is
     * kept in the callback, so a retry asks for the same order.
     */
    final void requestOrderDetails(final OrderQuery request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("pKLaab8tmppAJSG4\n");
            }
        }, request, uiHelper);
        if (apiCall == null) {
            return;
        }
        uiHelper.showOverlay();
        apiCall.call.enqueue(new OrderDetailsCallback(this,apiCall,request));

    }
    /**
     * Chooses a dialog title from the payment method, then opens the reason list; picking a reason
     * leads to a confirm dialog whose OK sends the cancel. CASH and CREDIT titles show
     * creditPrice, POINT shows holdPoint, ONLINE shows programPrice, and any other method gets the
     * generic cancel title. The cancel button is wired only in bindOrder, after orderDetails has
     * been set.
     */
    final void showCancelReasons(final ArrayList<ReasonsResponse.Reason> reasons) {
        // holdPoint truncates toward zero: a programPrice of 5000 with AppState.moneyToPoint of 300
        // gives 16.
        double programPrice = AppUtils.sumMinusDecimal(orderDetails.orderPrice,orderDetails.taxPrice,orderDetails.commissionPrice,orderDetails.deliveryPrice,0.0);
        // If AppState.moneyToPoint is 0, the division is done in double and yields infinity, or
        // NaN when programPrice is also 0. The int cast turns these into Integer.MAX_VALUE and 0.
        int holdPoint = (int)(programPrice/AppState.moneyToPoint);
        final String title;if (orderDetails.paymentMethod.equals(PaymentMethod.CASH.name()) || orderDetails.paymentMethod.equals(PaymentMethod.CREDIT.name()))
            title = String.format(getString(R.string.credit_will_be_returned_to_the_user_credit_account),
                    AppUtils.formatPrice(String.valueOf(orderDetails.creditPrice),this), AppState.monetaryUnit);
        else if (orderDetails.paymentMethod.equals(PaymentMethod.POINT.name()))
            title = String.format(getString(R.string.point_will_be_returned_to_the_user_point_account),
                    AppUtils.formatPrice(String.valueOf(holdPoint),this));
        else if (orderDetails.paymentMethod.equals(PaymentMethod.ONLINE.name()))
        {
            title = String.format(getString(R.string.credit_will_be_returned_to_the_user_credit_account),
                    AppUtils.formatPrice(String.valueOf(programPrice),this), AppState.monetaryUnit);

        }
        else
            title = getString(R.string.title_cancle_order);

        // The reason dialog is shown before its list is filled. It stays open until a confirm
        // dialog's OK closes it.
        final AppUtils.CancelReasonDialog reasonDialog = new AppUtils.CancelReasonDialog(this, getString(R.string.reasons_for_cancellation));
        reasonDialog.dialog.show();
        reasonDialog.showReasons(this, reasons, 0, new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(final ReasonsResponse.Reason reason) {


                // ONLINE, CASH and CREDIT orders get the refund-worded confirm only when the
                // wallet is enabled and creditPrice is not 0. Otherwise they fall back to
                // showCancelDialog with the generic title, which does not close the reason dialog.
                // Every other method gets the worded confirm in the else branch.
                if (orderDetails.paymentMethod.equals(PaymentMethod.ONLINE.name()) || orderDetails.paymentMethod.equals(PaymentMethod.CASH.name())  || orderDetails.paymentMethod.equals(PaymentMethod.CREDIT.name())) {
                    if (walletEnabled && orderDetails.creditPrice != 0)
                    {
                        final ButtonDialog buttonDialog = new ButtonDialog(DetailsOrderActivity.this, R.layout.dialog_cancel_order, null, title, getString(R.string.ok),true);
                        buttonDialog.setPrimaryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // OK sends the cancel with this reason and closes both dialogs.
                                // The secondary button closes only the confirm, so another reason
                                // can be picked.
                                requestCancel(orderId, reason.id);
                                buttonDialog.dialog.dismiss();
                                reasonDialog.dialog.dismiss();
                            }
                        });
                        buttonDialog.setPrimaryBackground(R.drawable.bg_dialog_btn);
                        buttonDialog.setSecondaryBackground(R.drawable.bg_cancel_order);
                        buttonDialog.showSecondaryButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buttonDialog.dialog.dismiss();
                            }
                        });
                    }else
                        showCancelDialog(reason.id);
                }
                else
                {
                    // Same confirm for methods outside ONLINE, CASH and CREDIT; for POINT the
                    // title names the points to be returned.
                    final ButtonDialog buttonDialog = new ButtonDialog(DetailsOrderActivity.this, R.layout.dialog_cancel_order, null, title, getString(R.string.ok),true);
                    buttonDialog.setPrimaryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCancel(orderId, reason.id);
                            buttonDialog.dialog.dismiss();
                            reasonDialog.dialog.dismiss();
                        }
                    });
                    buttonDialog.setPrimaryBackground(R.drawable.bg_dialog_btn);
                    buttonDialog.setSecondaryBackground(R.drawable.bg_cancel_order);
                    buttonDialog.showSecondaryButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buttonDialog.dialog.dismiss();
                        }
                    });
                }
            }
        });
    }
    /**
     * Generic confirm, used when no reasons exist (reasonId -1) or when an ONLINE, CASH or CREDIT
     * order has no wallet refund to mention. OK sends the cancel and closes only this dialog.
     */
    final void showCancelDialog(final int reasonId) {
        final ButtonDialog buttonDialog = new ButtonDialog(this,
                R.layout.dialog_cancel_order, null, getString(R.string.title_cancle_order),
                getString(R.string.ok),true);
        buttonDialog.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancel(orderId, reasonId);
                buttonDialog.dialog.dismiss();
            }
        });
        buttonDialog.setPrimaryBackground(R.drawable.bg_dialog_btn);
        buttonDialog.setSecondaryBackground(R.drawable.bg_cancel_order);
        buttonDialog.showSecondaryButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonDialog.dialog.dismiss();
            }
        });
    }

    /**
     * Splits the seconds from serverTime to targetDate into days, hours, minutes and seconds.
     * Java's division and remainder truncate toward zero, so every part has the sign of the total.
     * For example, 90061 seconds gives 1 day, 1 h, 1 min, 1 s. Each call also applies the delay
     * styling, so the style is repainted on every tick.
     */
    public RemainingTime computeRemainingTime(Date targetDate , Date serverTime) {


        RemainingTime remainingTime = new RemainingTime();

        long secondsLeft = AppUtils.secondsBetween (serverTime,targetDate);
        long minutesLeft = secondsLeft / 60;
        long hoursLeft = minutesLeft / 60;

        long seconds = secondsLeft % 60;
        long minutes = minutesLeft % 60;
        long hour = hoursLeft % 24;
        // The cast applies before the division, so hoursLeft is narrowed to int first.
        int day = (int) hoursLeft / 24;

        // A negative part means the target time has already passed
        if (day >= 0 && hour >= 0  && minutes >= 0 && seconds >= 0 )
        {
            // Because the parts share the total's sign, this branch runs exactly when the total is
            // zero or positive. The checks below then only map zeros to 0, and abs changes
            // nothing.
            updateDelayStyle(false);

            if (day <= 0)
            {
                remainingTime.days =0;
            }else
            {
                remainingTime.days = Math.abs(day);
            }

            if (hour <= 0)
            {
                remainingTime.hours =0;
            }else
            {
                remainingTime.hours = (int)Math.abs(hour);
            }
            if (minutes <= 0)
            {
                remainingTime.minutes =0;
            }else
            {
                remainingTime.minutes = (int)Math.abs(minutes);
            }
            if (seconds <= 0)
            {
                remainingTime.seconds =0;
            }else
            {
                remainingTime.seconds = (int) Math.abs(seconds);
            }

        }else {

            // Late case: -3700 seconds gives the parts 0, -1, -1 and -40, shown as 0 days 1 h 1
            // min 40 s in the delay style. As the clock advances, the shown overrun grows.
            remainingTime.days = Math.abs(day);
            remainingTime.hours = (int)Math.abs(hour);
            remainingTime.minutes = (int)Math.abs(minutes);
            remainingTime.seconds = (int)Math.abs(seconds);
            updateDelayStyle(true);

        }


        return remainingTime;
    }

    /**
     * Returns a new Process holding only processSchedule and processCancel, copied from the stored
     * row whose id equals selectedStatus. With no match or an empty table, both fields keep their
     * default values. Each loadStatusList call in the loop reopens the database and reads the
     * table again.
     */
    public HomeResponse.Process findSelectedStatus() {
        HomeResponse.Process selectedProcess = new HomeResponse.Process();
        for (int i = 0; i < loadStatusList().size(); i++) {
            if (loadStatusList().get(i).id == selectedStatus) {
                int processSchedule = loadStatusList().get(i).processSchedule;
                int processCancel = loadStatusList().get(i).processCancel;
                selectedProcess.processSchedule = processSchedule;
                selectedProcess.processCancel = processCancel;
                break;
            }
        }
        return selectedProcess;
    }
    /**
     * Requires a non-empty status list, since get(-1) throws on an empty one; bindPreparation asks
     * it only after a stored status was found. The last stored row counts as the final status.
     */
    public int getLastStatusId() {
        return loadStatusList().get(loadStatusList().size() - 1).id;
    }
    /**
     * Sets the countdown clock from serverTime and starts a one-second ticker. Only the first call
     * creates the timer, so a later call moves countdownCalendar while the ticks keep the
     * targetDate captured when the timer was built.
     */
    public void startCountdown( final Date targetDate,Date serverTime) {

        countdownCalendar = Calendar.getInstance();
        countdownCalendar.setTime(serverTime);
        // The clock starts one second past serverTime, and every tick adds one more second before
        // the parts are computed.
        countdownCalendar.add(Calendar.SECOND, 1);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(999999999, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Advances the server time by one second on every tick
                    countdownCalendar.add(Calendar.SECOND, 1);
                    // Each tick recomputes the parts from the advanced clock and writes each value
                    // into its pair of digit views.
                    RemainingTime remainingTime = computeRemainingTime(targetDate , countdownCalendar.getTime());

                    AppUtils.setDigitViews(remainingTime.days,oneDayDigitText,twoDayDigitsText);

                    AppUtils.setDigitViews(remainingTime.hours,oneHourDigitText,twoHourDigitsText);

                    AppUtils.setDigitViews(remainingTime.minutes,oneMinuteDigitText,twoMinuteDigitsText);

                    AppUtils.setDigitViews(remainingTime.seconds,oneSecondDigitText,twoSecondDigitsText);

                }
                @Override
                public void onFinish() {
                }
            }.start();
        }
    }
    /**
     * With true, the preparation title is replaced by the formatted delay text, and the delay word
     * is drawn red at 16 sp without underline through a ClickableSpan whose click does nothing;
     * all four unit titles and eight digit views turn R.color.error. With false, the plain title
     * and R.color.text are restored. computeRemainingTime calls this on each tick, so the style
     * follows the sign of the remaining time.
     */
    public void updateDelayStyle(boolean delayStyle)
    {
        if (delayStyle)
        {
            String fullText = String.format(getString(R.string.Approximate_time_delayed),getString(R.string.delay));

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.RED);
                    ds.setUnderlineText(false);
                    // scaledDensity times 16 converts 16 sp to pixels.
                    ds.setTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
                }

                @Override
                public void onClick(View widget) {

                }


            };
            AppUtils.setClickableSpan(preparationTitleText,fullText,getString(R.string.delay),clickableSpan);

            dayTitleText.setTextColor(getResources().getColor(R.color.error));
            hourTitleText.setTextColor(getResources().getColor(R.color.error));
            minuteTitleText.setTextColor(getResources().getColor(R.color.error));
            secondTitleText.setTextColor(getResources().getColor(R.color.error));
            oneSecondDigitText.setTextColor(getResources().getColor(R.color.error));
            twoSecondDigitsText.setTextColor(getResources().getColor(R.color.error));
            oneMinuteDigitText.setTextColor(getResources().getColor(R.color.error));
            twoMinuteDigitsText.setTextColor(getResources().getColor(R.color.error));
            oneHourDigitText.setTextColor(getResources().getColor(R.color.error));
            twoHourDigitsText.setTextColor(getResources().getColor(R.color.error));
            oneDayDigitText.setTextColor(getResources().getColor(R.color.error));
            twoDayDigitsText.setTextColor(getResources().getColor(R.color.error));
        }
        else
        {
            preparationTitleText.setText(getString(R.string.approximate_time_left_until_delivery));
            dayTitleText.setTextColor(getResources().getColor(R.color.text));
            hourTitleText.setTextColor(getResources().getColor(R.color.text));
            minuteTitleText.setTextColor(getResources().getColor(R.color.text));
            secondTitleText.setTextColor(getResources().getColor(R.color.text));
            oneSecondDigitText.setTextColor(getResources().getColor(R.color.text));
            twoSecondDigitsText.setTextColor(getResources().getColor(R.color.text));
            oneMinuteDigitText.setTextColor(getResources().getColor(R.color.text));
            twoMinuteDigitsText.setTextColor(getResources().getColor(R.color.text));
            oneHourDigitText.setTextColor(getResources().getColor(R.color.text));
            twoHourDigitsText.setTextColor(getResources().getColor(R.color.text));
            oneDayDigitText.setTextColor(getResources().getColor(R.color.text));
            twoDayDigitsText.setTextColor(getResources().getColor(R.color.text));
        }
    }
    /**
     * Reads the order id and list position from the intent extras, using 0 for either when absent.
     * It then finds every view, hides the main layout and queues the details request.
     */
    private void init() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt("l", 0);
            positionExtra = bundle.getInt("m", 0);

        }


        paymentIcon = findViewById(R.id.odca_img_pay_order);
        paymentText = findViewById(R.id.odca_tv_pay_order);
        orderNumberText = findViewById(R.id.odca_tv_number_order);
        orderPriceText = findViewById(R.id.odca_tv_order_price);
        orderPriceUnitText = findViewById(R.id.odca_tv_order_moneyunit);

        taxPriceText = findViewById(R.id.odca_tv_tax_price);
        taxUnitText = findViewById(R.id.odca_tv_tax_moneyunit);
        commissionPriceText = findViewById(R.id.odca_tv_commision_price);
        commissionUnitText = findViewById(R.id.odca_tv_commision_moneyunit);
        deliveryPriceText = findViewById(R.id.odca_tv_delivery_price);
        deliveryUnitText = findViewById(R.id.odca_tv_delivery_moneyunit);

        discountPriceText = findViewById(R.id.odca_tv_discount_price);
        discountUnitText = findViewById(R.id.odca_tv_discount_moneyunit);

        addressText = findViewById(R.id.odca_address_for_order);
        postalCodeText = findViewById(R.id.odca_postal_code);
        getLocationText = findViewById(R.id.odca_tv_get_location);


        totalPayableText = findViewById(R.id.odca_tv_total_payable);
        totalPayableUnitText = findViewById(R.id.odca_tv_total_payable_moneyunit);
        questionsList = findViewById(R.id.odca_rv_questions);
        orderInfoList = findViewById(R.id.odca_rv_info_order);

        statusList = findViewById(R.id.odca_rv_status_order);


        timeToReadyLayout = findViewById(R.id.odca_ll_time_to_ready);
        preparationTimeText = findViewById(R.id.odca_tv_time_Preparation_or_delivery);
        oneSecondDigitText = findViewById(R.id.odca_tv_one_number_seconds_time);
        twoSecondDigitsText = findViewById(R.id.odca_tv_two_number_seconds_time);
        oneMinuteDigitText = findViewById(R.id.odca_tv_one_number_minute_time);
        twoMinuteDigitsText = findViewById(R.id.odca_tv_two_number_minute_time);
        oneHourDigitText = findViewById(R.id.odca_tv_one_number_hour_time);
        oneHourDigitText = findViewById(R.id.odca_tv_one_number_hour_time);
        twoHourDigitsText = findViewById(R.id.odca_tv_two_number_hour_time);
        oneDayDigitText = findViewById(R.id.odca_tv_one_number_day_time);
        twoDayDigitsText = findViewById(R.id.odca_tv_two_number_day_time);
        preparationTitleText = findViewById(R.id.odca_tv_title_preparation_or_delivery);
        dayTitleText = findViewById(R.id.odca_tv_title_day);
        hourTitleText = findViewById(R.id.odca_tv_title_hour);
        minuteTitleText = findViewById(R.id.odca_tv_title_minute);
        secondTitleText = findViewById(R.id.odca_tv_title_sec);
        statusLayout = findViewById(R.id.odca_ll_status_order);
        orderInfoLayout = findViewById(R.id.odca_ll_info_order);
        questionsLayout = findViewById(R.id.odca_ll_questions);

        cancelOrderText = findViewById(R.id.odca_tv_cancel_order);
        descriptionText = findViewById(R.id.odca_tv_description);
        descriptionLayout = findViewById(R.id.odca_ll_description);
        createOrderLayout = findViewById(R.id.odca_ll_create_order);


        orderTimeText = findViewById(R.id.odca_tv_time_order);
        orderDateText = findViewById(R.id.odca_tv_date_order);
        cancelOrderButton = findViewById(R.id.odca_btn_cancel_order);



        planInfoLayout = findViewById(R.id.odca_ll_info_plan);
        planInfoList = findViewById(R.id.odca_rv_info_plan);



        allItemsLayout = findViewById(R.id.odca_ll_all_item);
        creditUnitText = findViewById(R.id.odca_tv_credit_moneyunit);
        creditPriceText = findViewById(R.id.odca_tv_credit_price);
        creditPriceLayout = findViewById(R.id.odca_ll_credit_price);
        taxPriceLayout = findViewById(R.id.odca_ll_tax_price);
        commissionPriceLayout = findViewById(R.id.odca_ll_commission_price);
        deliveryPriceLayout = findViewById(R.id.odca_ll_delivery_price);
        willBeAddedLayout = findViewById(R.id.odca_ll_will_be_added);


        // OrderDetailsCallback makes this layout visible only after a reply parses.
        allItemsLayout.setVisibility(View.GONE);
        requestDetails(orderId);
    }

    /**
     * Opens the ButtonDao store for reading, loads getButtonItems(0), closes the store and returns
     * a new list on each call. findSelectedStatus, getLastStatusId and bindOrder all depend on the
     * order and contents of this list.
     */
    public ArrayList<HomeResponse.Process> loadStatusList() {
        dbHelper = ButtonDao.getInstance(this);
        dbHelper.openReadable();
        ArrayList<HomeResponse.Process> statuses = dbHelper.getButtonItems(0);
        dbHelper.close();

        return statuses;
    }

    @Override
    public void onBackPressed() {

        // After a cancel on this screen, the activity finishes with RESULT_OK and an intent
        // carrying positionExtra under key m, so the caller can update that entry. Otherwise
        // normal back handling runs, and the countdown timer is cancelled if one was created.
        if (orderCancelled)
        {
            Intent resultIntent = new Intent();
            setResult(Activity.RESULT_OK, resultIntent);
            resultIntent.putExtra("m", positionExtra);
            finish();
        }
        else
        {
            super.onBackPressed();

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        }
    }

    /**
     * init queues the details request before setupRecyclerViews attaches the adapters.
     * OrderDetailsCallback and bindOrder cast getActualAdapter() to these adapter types, so the
     * adapters must exist by the time the reply is handled. isCancelable is read last, from the
     * SETTING scope with default "false", and is first used when bindOrder runs from the reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);

        setupToolbar();
        setupBaseViews();
        init();
        setupRecyclerViews();
        uiHelper.showOverlay();


        String setting = uiHelper.getPreferences().getValue(AppPreferences.PreferenceScope.SETTING,"b28","false");
        isCancelable = AppUtils.toBoolean(setting);
    }


    private void setupQuestionsList() {

        questionsList.setItemAnimator(null);
        questionsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        questionsList.setNestedScrollingEnabled(false);
        questionsList.setFocusable(false);
        questionsList.setAdapter(new QuestionAdapter(this,questionItems));
    }
    private void setupOrderInfoList() {
        orderInfoList.setItemAnimator(null);
        orderInfoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        orderInfoList.setNestedScrollingEnabled(false);
        orderInfoList.setFocusable(false);
        orderInfoList.setAdapter(new OrderItemAdapter(this,orderInfoItems));
    }
    private void setupStatusList() {
        statusList.setItemAnimator(null);
        // The layout is horizontal with reverseLayout true, so the first status sits at the end
        // edge of the strip.
        statusList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        statusList.setNestedScrollingEnabled(false);
        statusList.setFocusable(false);
        statusList.setAdapter(new StatusAdapter(this,statusItems,selectedStatus));
    }
    private void setupPlanList() {
        planInfoList.setItemAnimator(null);
        planInfoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        planInfoList.setNestedScrollingEnabled(false);
        planInfoList.setFocusable(false);
        planInfoList.setAdapter(new PlanAdapter(this,planItems));
    }
    /**
     * Every list gets no item animator, no nested scrolling and no focus, and starts from an empty
     * list that the details reply fills.
     */
    private void setupRecyclerViews() {

        setupQuestionsList();
        setupOrderInfoList();
        setupStatusList();
        setupPlanList();
    }

    /**
     * Shows the order time and date. A ParseException from formatTimeOfDay is only printed,
     * leaving the time text unchanged. localeCode, set by bindPreparation, selects a
     * PersianCalendar date for "fa" and AppUtils.formatCalendarDate for anything else; a null
     * localeCode would throw at equals.
     */
    private void bindTime(OrderInfo orderInfo) {
        calendar = new GregorianCalendar();
        persianCalendar = new PersianCalendar();
        createOrderLayout.setVisibility(View.VISIBLE);


        try {

            orderTimeText.setText(getString(R.string.hour)+ " " + AppUtils.formatTimeOfDay(orderInfo.order.orderTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(localeCode.equals("fa")) {
            persianCalendar.setTimeInMillis(orderInfo.order.orderTime.getTime());

            orderDateText.setText(getString(R.string.date) + " " + (persianCalendar.formatDate()));
        }
        else {
            calendar.setTimeInMillis(orderInfo.order.orderTime.getTime());
            orderDateText.setText(AppUtils.formatCalendarDate(calendar));
        }
    }
    /**
     * Shows the countdown only while the current status has its processSchedule flag set and is
     * not the last stored status. A present deliveryTime is the countdown target; otherwise
     * preparationTime is, and with neither the block is hidden.
     */
    private void bindPreparation(OrderInfo orderInfo) {
        localeCode = AppConstants.theme;

        if (AppUtils.toBoolean(findSelectedStatus().processSchedule) && orderInfo.order.statusId != getLastStatusId())
        {
            if (orderInfo.order.deliveryTime == null)
            {
                if (orderInfo.order.preparationTime == null)
                {
                    timeToReadyLayout.setVisibility(View.GONE);
                } else {
                    timeToReadyLayout.setVisibility(View.VISIBLE);
                    startCountdown(orderInfo.order.preparationTime, orderInfo.order.serverTime);
                    // The digits are filled at once so they show before the first tick.
                    RemainingTime remainingTime = computeRemainingTime(orderInfo.order.preparationTime,orderInfo.order.serverTime);
                    AppUtils.setDigitViews(remainingTime.days,oneDayDigitText,twoDayDigitsText);
                    AppUtils.setDigitViews(remainingTime.hours,oneHourDigitText,twoHourDigitsText);
                    AppUtils.setDigitViews(remainingTime.minutes,oneMinuteDigitText,twoMinuteDigitsText);
                    AppUtils.setDigitViews(remainingTime.seconds,oneSecondDigitText,twoSecondDigitsText);

                    // This check uses the device clock rather than serverTime. Once
                    // preparationTime has passed, formatTimeAgo gets null as its start instead of
                    // orderTime.
                    long secondsLeft = AppUtils.secondsBetween(Calendar.getInstance().getTime(),orderInfo.order.preparationTime);
                    if (secondsLeft < 0)
                    {
                        preparationTimeText.setText(String.format(getString(R.string.prepare)
                                ,AppUtils.formatTimeAgo(this,
                                        null,orderInfo.order.preparationTime)));
                    }else {
                        preparationTimeText.setText(String.format(getString(R.string.prepare)
                                ,AppUtils.formatTimeAgo(this, orderInfo.order.orderTime,orderInfo.order.preparationTime)));
                    }
                }
            }
            else {
                timeToReadyLayout.setVisibility(View.VISIBLE);
                startCountdown(orderInfo.order.deliveryTime,orderInfo.order.serverTime);
                // The preparation-only text applies when preparationTime is null; otherwise the
                // two times are compared.
                if(orderInfo.order.preparationTime != null){
                    String preDate = AppUtils.formatDateWithPattern(orderInfo.order.preparationTime,"yyyy-MM-dd HH:mm:ss");
                    String deliveryDate = AppUtils.formatDateWithPattern(orderInfo.order.deliveryTime,"yyyy-MM-dd HH:mm:ss");
                    // The times are compared as strings down to the second. Equal times produce
                    // the single prepare_send text; different times produce the two-part text with
                    // the order-to-preparation and preparation-to-delivery spans.
                    if (preDate.equals(deliveryDate))
                    {
                        preparationTimeText.setText(String.format(getString(R.string.prepare_send)
                                ,AppUtils.formatTimeAgo(this,orderInfo.order.orderTime,orderInfo.order.preparationTime)));

                    }else {
                        preparationTimeText.setText(String.format(getString(R.string.prepare_And_send)
                                ,AppUtils.formatTimeAgo(this, orderInfo.order.orderTime,orderInfo.order.preparationTime)
                                ,AppUtils.formatTimeAgo(this, orderInfo.order.preparationTime,orderInfo.order.deliveryTime)));
                    }
                }else {
                    preparationTimeText.setText(String.format(getString(R.string.prepare_send)
                            ,AppUtils.formatTimeAgo(this, orderInfo.order.orderTime,orderInfo.order.deliveryTime)));
                }
                // As in the preparation branch, the digits are set right away so they show before
                // the timer's first tick.
                RemainingTime remainingTime = computeRemainingTime(orderInfo.order.deliveryTime,orderInfo.order.serverTime);
                AppUtils.setDigitViews(remainingTime.days,oneDayDigitText,twoDayDigitsText);
                AppUtils.setDigitViews(remainingTime.hours,oneHourDigitText,twoHourDigitsText);
                AppUtils.setDigitViews(remainingTime.minutes,oneMinuteDigitText,twoMinuteDigitsText);
                AppUtils.setDigitViews(remainingTime.seconds,oneSecondDigitText,twoSecondDigitsText);

            }

        }
        else {
            timeToReadyLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Tax, commission, delivery and credit rows appear only for values above 0, and
     * willBeAddedLayout appears when any of the first three does. The discount row is always
     * shown.
     */
    private void bindPrices(OrderInfo orderInfo) {
        // The first figure is orderPrice plus discountPrice; for example, 90 and 10 show as 100.
        Double orderPrice = orderInfo.order.orderPrice + orderInfo.order.discountPrice;
        orderPriceText.setText(AppUtils.formatPrice(String.valueOf(orderPrice),this));

        // The payable total is the sumMinusDecimal result over the order, tax, commission and
        // delivery prices, minus creditPrice. showCancelReasons makes the same sumMinusDecimal
        // call for programPrice.
        totalPayableText.setText(AppUtils.formatPrice(String.valueOf(AppUtils.sumMinusDecimal(orderInfo.order.orderPrice,orderInfo.order.taxPrice,orderInfo.order.commissionPrice,orderInfo.order.deliveryPrice,
                0) - orderInfo.order.creditPrice),this));

        totalPayableUnitText.setText(AppState.monetaryUnit);
        orderPriceUnitText.setText(AppState.monetaryUnit);

        discountPriceText.setText(AppUtils.formatPrice(String.valueOf(orderInfo.order.discountPrice),this));
        discountUnitText.setText(AppState.monetaryUnit);

        //tax price
        if (orderInfo.order.taxPrice > 0)
        {
            taxPriceLayout.setVisibility(View.VISIBLE);
            taxPriceText.setText(AppUtils.formatPrice(String.valueOf(orderInfo.order.taxPrice),this));
            taxUnitText.setText(AppState.monetaryUnit);
        }
        else
        taxPriceLayout.setVisibility(View.GONE);

        //commission price
        if (orderInfo.order.commissionPrice > 0)
        {
            commissionPriceLayout.setVisibility(View.VISIBLE);
            commissionPriceText.setText(AppUtils.formatPrice(String.valueOf(orderInfo.order.commissionPrice),this));
            commissionUnitText.setText(AppState.monetaryUnit);
        }
        else
            commissionPriceLayout.setVisibility(View.GONE);

        //delivery price
        if (orderInfo.order.deliveryPrice > 0)
        {
            deliveryPriceLayout.setVisibility(View.VISIBLE);
            deliveryPriceText.setText(AppUtils.formatPrice(String.valueOf(orderInfo.order.deliveryPrice),this));
            deliveryUnitText.setText(AppState.monetaryUnit);
        }
        else
            deliveryPriceLayout.setVisibility(View.GONE);

        if (orderInfo.order.taxPrice > 0 || orderInfo.order.commissionPrice > 0 || orderInfo.order.deliveryPrice > 0)
         willBeAddedLayout.setVisibility(View.VISIBLE);
        else
            willBeAddedLayout.setVisibility(View.GONE);

        //credit price
        if (orderInfo.order.creditPrice > 0)
        {
            creditPriceLayout.setVisibility(View.VISIBLE);
            creditPriceText.setText(AppUtils.formatPrice(String.valueOf(orderInfo.order.creditPrice),this));
            creditUnitText.setText(AppState.monetaryUnit);
        }
        else
            creditPriceLayout.setVisibility(View.GONE);



    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
