/*
 * Takes a four-digit verification code for the phone number passed in the starting intent and
 * submits it. The code is either typed by the user or filled in from an SMS caught through the SMS
 * Retriever API. onCreate binds the views, reads the intent extras, starts a one-minute resend
 * countdown, registers the SMS receiver and wires the listeners, in that order; onDestroy releases
 * the receiver and the timer. Confirming builds a VerifyCodeRequest and hands the call to
 * SendCodeCallback. Resend requests go through GetCodeActivity.sendCode and report back to
 * responseCallback. The countDownTimer field is shared with SendCodeCallback, which cancels it
 * after a successful login.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.appsmda.manager.app.R;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.api.model.VerifyCodeRequest;
import app.common.CancellableTask;
import app.common.ResponseCallback;
import app.model.SentResponse;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import app.api.ApiCall;

import retrofit2.Call;
import retrofit2.Response;

public class ConfirmCodeActivity extends BaseActivity {

    private PinEntryEditText pinInput;
    private TextView resendView, confirmButton, editPhoneView;
    /**
     * Package-private so SendCodeCallback can cancel it; it is assigned in startCountdown, so it
     * stays null only until initViews runs.
     */
    CountDownTimer countDownTimer;
    private SmsReceiver smsReceiver;

    /**
     * These defaults are sent as they are when the intent carries no extras.
     */
    private int countryId = 0;
    private String phoneNumber = "";
    private String referralCode = "";
    /**
     * Dereferences every view field, so it must run after initViews has bound them.
     */
    private void setListeners() {
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the countdown finishes, this listener requests a new code at once without
                // restarting the timer; onFinish later replaces it with a listener that does both.
                GetCodeActivity.sendCode(countryId, phoneNumber,host,responseCallback);

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        editPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(ConfirmCodeActivity.this, GetCodeActivity.class);
                intent.putExtra("u", phoneNumber);
                startActivity(intent);
                // Stops the timer before finishing so its ticks no longer touch this screen's
                // views.
                countDownTimer.cancel();
                finish();
            }
        });
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour follows the trimmed length: "12 " trims to "12", which has length 2,
                // so it gets the error colour; "1234" gets the normal colour.
                if (s.toString().trim().length() != 4) {
                    pinInput.setTextColor(getResources().getColor(R.color.error));
                } else {
                    pinInput.setTextColor(getResources().getColor(R.color.edit_text));
                }
            }
        });
    }

    private void onConfirmClicked() {
        // Counts failed checks; any nonzero value blocks the request.
        int error = 0;
        if (pinInput.getText().toString().trim().length() != 4) {
            error += 1;
            pinInput.setError(getString(R.string.please_enter_your_code));
        }
        if (error == 0) {
            final VerifyCodeRequest request = new VerifyCodeRequest();
            request.countryCodeId = countryId;
            // Sends the trimmed text, the same value that just passed the length check.
            request.code = pinInput.getText().toString().trim();
            request.mobile = phoneNumber;
            verifyCode(request);

        }
    }

    private void initViews() {
        pinInput = findViewById(R.id.cocna_met_code);
        resendView = findViewById(R.id.cocna_tv_send_again_code);
        confirmButton = findViewById(R.id.cocna_btn_confirm_code);
        editPhoneView = findViewById(R.id.cocna_btn_edit_phone_number);
        // Without extras the fields keep their defaults: 0 for the country and empty strings.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneNumber = bundle.getString("u", "");
            referralCode = bundle.getString("w", "");
            countryId = bundle.getInt("v", 0);
        }
        // 60 * 1000 = 60 000 ms, so the countdown lasts one minute and ticks once per second;
        // startCountdown starts it.
        startCountdown(60 * 1000);
    }

    // Reads the four-digit code that follows "Code:" in the message; 0 when there is none
    private  int extractCode(String message) {
        // Only a result between 1000 and 9999 is returned, so 0 always means that no usable code
        // was found.
        int output = 0;
        // indexOf gives -1 when "Code:" is absent, so startIndex becomes 4; the check below
        // catches that. For "Code:1234 ok" it gives 0, so startIndex is 5.
        int startIndex = message.indexOf("Code:") + 5;
        // Also rejects messages that end before four characters follow the marker, which keeps
        // substring from throwing.
        if (startIndex < 5 || message.length() < startIndex + 4) {
            return 0;
        }
        String code = message.substring(startIndex, startIndex + 4);
        if (code.length() == 4) {
            try {
                // Non-digit text such as " 123" makes parseInt throw, and the catch yields 0.
                output = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                output = 0;
            }
        }
        // Rejects parsed values outside four positive digits: "0123" parses to 123 and "-123" to
        // -123, so both give 0.
        if (output >= 1000 && output <= 9999) {
            return output;
        } else {
            return 0;
        }
    }

    /**
     * Package-visible so RetryCallback can run it again with the same request. Each run builds a
     * fresh ApiCall and a fresh SendCodeCallback.
     */
    final void verifyCode(VerifyCodeRequest request) {
        ApiCall call = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("qL/QaqQbkq1OKCg=");
        }}, request, host);
        // When no call can be built, it returns before the overlay is shown, so nothing is left to
        // hide.
        if (call == null) {
          return;
        }
        // The overlay stays up until the response handling hides it; the failure path in
        // SendCodeCallback hides it through host.hideOverlay.
        host.showOverlay();
        call.call.enqueue(new SendCodeCallback(this,call,request));
    }

    private void startCountdown(long time) {

        // The second argument sets the tick interval to 1000 ms.
        countDownTimer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                // Subtracting the whole hours and whole minutes leaves the parts for mm:ss. For
                // example, 45 000 ms gives 0 minutes and 45 seconds, so "00:45", and 60 000 ms
                // gives "01:00".
                String time = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                // Skips updates once the view is detached, because the timer can outlive the
                // layout.
                if (resendView.isAttachedToWindow())
                    resendView.setText(String.format(getString(R.string.send_code_again_in_time), time));
            }

            public void onFinish() {
                if (resendView.isAttachedToWindow()) {
                    resendView.setText(getString(R.string.send_code_again));
                    resendView.setTextColor(getResources().getColor(R.color.alor_send_again_text_accept));
                    // Replaces the resend listener. A tap resets the colour, restarts the same
                    // timer from the full duration and requests a new code. Each later finish
                    // installs this listener again.
                    resendView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resendView.setTextColor(getResources().getColor(R.color.alor_dialog_send_again_text));
                            countDownTimer.start();
                            GetCodeActivity.sendCode(countryId, phoneNumber,host,responseCallback);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Reuses an existing receiver instance, then subscribes to the retriever broadcast and starts
     * the SMS Retriever. The success and failure listeners are empty, so the outcome of the start
     * task is ignored.
     */
    private void registerSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // The receiver is registered on the application context, so onDestroy must unregister it
        // from that same context.
        this.getApplicationContext().registerReceiver(smsReceiver, intentFilter);
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }
    //*******************************************************
    // SMS Receiver
    //*******************************************************
    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. A broadcast without a status extra returns before the
            // message is read.
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status smsRetrieverStatus = null;
                if (extras != null) {
                    smsRetrieverStatus = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                }
                if (smsRetrieverStatus == null) {
                    return;
                }
                if (smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // Get SMS message content
                    String messageContent = null;
                    if (extras != null) {
                        messageContent = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    }
                    int code = 0;
                    if (messageContent != null) {
                        // extractCode returns 0 when no usable code is found, and 0 skips the
                        // auto-fill below.
                        code = extractCode(messageContent);
                    }
                    if (code != 0) {
                        // String.valueOf always gives four digits here, because only 1000 to 9999
                        // reach this point. Tapping the confirm button then runs the same checks
                        // as a manual tap.
                        pinInput.setText(String.valueOf(code));
                        confirmButton.callOnClick();
                    }
                    // Extract one time code from the message and complete verification

                }
            }
        }
    }


    /**
     * Handles responses to resend requests made from this screen.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // Only when host.hideOverlay() returns true does it show the error toast and a retry
            // dialog. Retrying sends the code again with this same callback, while cancelling does
            // nothing.
            if (host.hideOverlay()) {
                Toast.makeText(ConfirmCodeActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                AppUtils.showRetryDialog(host, getString(R.string.error_connecting_to_server_or_invalid_domain),
                        new CancellableTask() {
                            @Override
                            public void onFinished() {
                                GetCodeActivity.sendCode(countryId, phoneNumber,host,responseCallback);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response, ApiCall request) {
            // Blank results are ignored. A JSON parse error shows the problem toast, and a reply
            // with sent false shows the server message or a fallback text. A reply with sent true
            // changes nothing on screen.
            String result = AppUtils.decryptResponse(request, host, response);
            if (AppUtils.isNotBlank(result)) {
                SentResponse sentResponse;
                try {
                    sentResponse = AppUtils.createApiGson().fromJson(result, SentResponse.class);
                } catch (Exception exception) {
                    AppUtils.showProblemToast(host);
                    return;
                }
                if (!sentResponse.sent) {
                    if (AppUtils.isNotBlank(sentResponse.message)) {
                        Toast.makeText(ConfirmCodeActivity.this, sentResponse.message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ConfirmCodeActivity.this, getString(R.string.problem_sending_the_code), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_code);
        initBase();
        initViews();
        // The receiver fills pinInput and clicks confirmButton, so it relies on initViews having
        // run first.
        registerSmsReceiver();
        setListeners();
        finishInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the application context, matching the registration in
        // registerSmsReceiver.
        if (smsReceiver != null) {
            getApplicationContext().unregisterReceiver(smsReceiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
