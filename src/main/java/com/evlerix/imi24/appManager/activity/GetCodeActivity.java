/*
 * Collects a phone number and country, asks the server to send a verification code, and moves to
 * ConfirmCodeActivity when the reply allows it. onCreate loads the country list, binds views with
 * a default country, attaches listeners, and stores the Firebase token in preferences under key
 * c2. The get-code button runs requestCode, which validates the number and calls the static
 * sendCode. sendCode builds a LoginRequest through buildSendCodeRequest, enqueues it, and passes
 * the reply to requestCallback. The callback decrypts and parses a SentResponse, then forwards the
 * user, shows a message, or offers a retry that calls sendCode again.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.appsmda.manager.app.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

import app.api.ApiCall;
import model.Country;
import app.api.model.LoginRequest;
import app.common.CancellableTask;
import app.common.ResponseCallback;
import app.country.db.CountryDao;
import app.model.SentResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import dialog.ClerkDialog;
import picker.ClerkDialogView;
import picker.ClerkSelectListener;

import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;

/**
 * State lives in fields: countryId and countryCodeText change whenever a country is picked, and
 * sendCode reads countryId at request time, including on retries.
 */
public class GetCodeActivity extends BaseActivity {
    // Views
    private MaterialEditText phoneNumberInput;
    private TextView countryCodeView;
    private TextView getCodeButton;
    private View areaCodeClickView;

    // Country Data
    private ArrayList<Country> countries;
    /**
     * Zero means no country is chosen, and the area-code click then opens the picker instead. A
     * value of 1 also lowers the phone length limit to 10 digits.
     */
    private int countryId = 0;
    private String countryCodeText = "";

    // Referral & Prefilled Data
    private String referralCode = "";
    /**
     * Filled from the Intent extra u and copied into the phone input only when it is not blank.
     */
    private String prefilledPhone = "";

    /**
     * Builds the send-code request for phone verification.
     */

    public static LoginRequest buildSendCodeRequest(int countryId, String phone, LoadingOverlayController loadingOverlay) {
        LoginRequest model = new LoginRequest();
        // Signatures are read through the overlay's context, so loadingOverlay must carry a usable
        // Context.
        ArrayList<String> appSignatures = AppUtils.getAppSignatures(loadingOverlay.context);
        String signature = "";


        // With an empty signature list the loop never runs and the hash is an empty string. If an
        // exception is thrown, a toast is shown and the hash stays unset, but the rest of the
        // request is still built and returned.
        try {


            // Only the last signature in the list is sent
            for (int i = 0; i < appSignatures.size(); i++) {
                signature = appSignatures.get(i);
            }

            model.setHash(signature);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(loadingOverlay.context, "have error", Toast.LENGTH_SHORT).show();
        }


        model.setCountryCodeId(countryId);
        model.setMobile(phone);
        // Reads the token that onCreate saves under c2; if that fetch has not finished yet, the
        // default empty string is sent.
        model.setFirebaseToken(loadingOverlay.initPrefs().getValue(AppPreferences.PreferenceScope.App, "c2", ""));
        model.setOperatingSystemAndroid();
        return model;
    }

    /**
     * Sends a code request to the server.
     */
    public static void sendCode(int countryId, String phone, LoadingOverlayController loadingOverlay, ResponseCallback requestCallback) {

        LoginRequest request = buildSendCodeRequest(countryId, phone, loadingOverlay);
        // The string list goes to AppUtils.buildRequest together with the request. A null ApiCall
        // ends the method quietly: no overlay is shown and neither callback runs.
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{add("qqDX\n");add("prHQbaoMjQ==\n");add("rLXKT6INmg==");}}, request, loadingOverlay);
        if (apiCall == null) {
            return;
        }

        // The overlay is shown only once a request exists; requestCallback.onFailure hides it
        // again.
        loadingOverlay.showOverlay();
        // Retrofit runs the call asynchronously. The apiCall is handed to onResponse because
        // decrypting the reply needs it.
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestCallback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                requestCallback.onResponse(call, response, apiCall);
            }
        });
    }

    /**
     * Initializes view references.
     */
    private void bindViews() {
        phoneNumberInput = findViewById(R.id.oceg_met_phone_number);
        countryCodeView = findViewById(R.id.oceg_tv_country_code);
        areaCodeClickView = findViewById(R.id.oceg_view_onclick_select_area_code);
        getCodeButton = findViewById(R.id.oceg_tv_get_code);

        // Default country
        countryCodeView.setText("+\u06f9\u06f8 " + "\u0627\u06cc\u0631\u0627\u0646");
        countryId = 1;
        countryCodeText = "+98";

        // Prefilled data from Intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields an empty string, so the blank check below skips prefilling.
            prefilledPhone = extras.getString("u", "");
        }

        if (AppUtils.isNotBlank(prefilledPhone)) {
            phoneNumberInput.setText(prefilledPhone);
        }
    }

    /**
     * Loads countries from database.
     */
    private void loadCountries() {
        CountryDao dao = new CountryDao(this);
        dao.open();
        countries = new ArrayList<>();
        countries = dao.getCountries();
        dao.close();
    }

    /**
     * Sets up UI click and text watchers.
     */
    private void setListeners() {
        // Open country picker on country code TextView click
        countryCodeView.setOnClickListener(v -> showCountryPicker(countries));

        // Send code button
        getCodeButton.setOnClickListener(v -> requestCode());

        // Area code click: pick a country first, otherwise show keyboard and focus phone input
        areaCodeClickView.setOnClickListener(v -> {
            // With no country chosen, the click is forwarded to the country code view so the
            // picker opens first.
            if (countryId == 0) {
                countryCodeView.callOnClick();
            } else {
                // Once a country exists, the click view is removed, focus moves to the phone
                // input, and the soft keyboard is requested.
                areaCodeClickView.setVisibility(View.GONE);
                phoneNumberInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(phoneNumberInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // React to phone number text changes
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneValue = editable.toString().trim();
                // Example: with countryId 1, an 11-digit value turns the text red while 10 digits
                // keeps the normal color; other countries allow 11.
                int maxLength = (countryId == 1) ? 10 : 11;

                // Strip leading zero
                if (phoneValue.startsWith("0")) {
                    // setText fires this watcher again, so a value like 00912 loses one zero per
                    // pass until none remain.
                    phoneNumberInput.setText(editable.toString().substring(1));
                }

                // Warn if number is too long
                if (phoneValue.length() > maxLength) {
                    phoneNumberInput.setTextColor(getResources().getColor(R.color.error));
                } else {
                    phoneNumberInput.setTextColor(getResources().getColor(R.color.edit_text));
                }
            }
        });
    }

    /**
     * Displays a dialog for selecting country.
     */
    private void showCountryPicker(ArrayList<Country> countryList) {
        ClerkDialog<Country> dialog = new ClerkDialog<>(
                this,
                getString(R.string.country),
                getString(R.string.type_your_country),
                null,
                countryList,
                new ClerkSelectListener<Country>() {
                    @Override
                    public void onItemSelected(ClerkDialogView clerkDialogView, Country item, int position) {
                        // A pick updates the label, the id and the code together, so later
                        // requests and the length limit follow the chosen country.
                        countryCodeView.setText(item.getCountryCode() + " " + item.getTitle());
                        countryId = item.getCountryCodeId();
                        countryCodeText = item.getCountryCode();
                        clerkDialogView.dismiss();
                    }
                }
        );
        dialog.show();
        dialog.setSearchEnabled(true);
        dialog.setClearButtonVisible(false);
    }

    /**
     * Validates input and triggers sendCode call.
     */
    private void requestCode() {
        boolean hasError = false;
        // Example: 912345 has six characters and gets an error on the field. 09123456789 passes,
        // loses its leading zero, and the re-read text 9123456789 is sent.
        String phone = phoneNumberInput.getText().toString().trim();

        // Validate phone number
        if (phone.length() < 7) {
            phoneNumberInput.setError(getString(R.string.please_enter_your_phone_number));
            hasError = true;
        }

        // Remove leading zero if needed
        if (phone.startsWith("0")) {
            phoneNumberInput.setText(phoneNumberInput.getText().toString().trim().substring(1));
        }

        if (!hasError) {
            // Reads the field again rather than using phone, so the zero-stripped text is what
            // goes out.
            sendCode(countryId, phoneNumberInput.getText().toString().trim(), loadingOverlay, requestCallback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);

        // Initialize components
        setupBase();
        // bindViews must run before setListeners, because the listeners attach to the views it
        // looks up.
        loadCountries();
        bindViews();
        setListeners();
        checkAccess();

        // Get Firebase device token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Save token to prefs
                        loadingOverlay
                                .initPrefs()
                                .putValue(AppPreferences.PreferenceScope.App,
                                        "c2",
                                        task.getResult());
                        // The topic subscription happens only after a token has been stored
                        // successfully.
                        FirebaseMessaging.getInstance().subscribeToTopic("manager");
                    }
                });
    }

    /**
     * Callback handler for sendCode request.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onFailure(Call<String> call, Throwable ex) {
            // The exception toast and the retry dialog appear only when hideOverlay returns true.
            if (loadingOverlay.hideOverlay()) {
                Toast.makeText(GetCodeActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                AppUtils.showRetryDialog(
                        loadingOverlay,
                        getString(R.string.error_connecting_to_server_or_invalid_domain),
                        new CancellableTask() {
                            @Override
                            public void onFinished() {
                                // Retry same code request
                                sendCode(countryId,
                                        phoneNumberInput.getText().toString().trim(),
                                        loadingOverlay,
                                        requestCallback);
                            }
                            @Override
                            public void cancel() {}
                        }
                );
            }
        }

        @Override
        public void onResponse(Call<String> call,
                               Response<String> response,
                               ApiCall apiCall) {

            // Decrypt and parse
            String decrypted = AppUtils.decryptResponse(apiCall, loadingOverlay, response);
            // A blank decrypted reply ends handling without any message.
            if (AppUtils.isNotBlank(decrypted)) {
                SentResponse result;
                try {
                    result = AppUtils
                            .createApiGson()
                            .fromJson(decrypted, SentResponse.class);
                } catch (Exception e) {
                    // A parse failure shows the generic problem toast and stops before any field
                    // of result is read.
                    AppUtils.showProblemToast(loadingOverlay);
                    return;
                }

                // Failed to send but still have a code
                if (!result.sent && result.code != 0) {
                    Toast.makeText(GetCodeActivity.this,
                            String.valueOf(result.code), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(GetCodeActivity.this, ConfirmCodeActivity.class);
                    // Extras u, v and w carry the phone, country id and referral code. finish
                    // removes this screen from the back stack.
                    intent.putExtra("u", phoneNumberInput.getText().toString().trim());
                    intent.putExtra("v", countryId);
                    intent.putExtra("w", referralCode);
                    startActivity(intent);
                    finish();
                }
                // Success
                else if (result.sent) {
                    Intent intent = new Intent(GetCodeActivity.this, ConfirmCodeActivity.class);
                    intent.putExtra("u", phoneNumberInput.getText().toString().trim());
                    intent.putExtra("v", countryId);
                    intent.putExtra("w", referralCode);
                    startActivity(intent);
                    finish();
                } else if (AppUtils.isNotBlank(result.message)) {
                    Toast.makeText(GetCodeActivity.this,
                            result.message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GetCodeActivity.this,
                            GetCodeActivity.this.getString(R.string.problem_sending_the_code),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
