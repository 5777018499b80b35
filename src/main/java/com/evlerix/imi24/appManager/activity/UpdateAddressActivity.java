/*
 * Lets the user edit the address of the order passed in the launch intent. init fetches the
 * address by id, and AddressLoadCallback stores an unchanged copy and an editable copy and binds
 * the form. An areaId of 0 marks a location-based address: it has a typed area name and a map
 * point from SelectLocationActivity, which Nominatim reverse-geocodes. Any other areaId is
 * area-based, and its area is picked from a list that is fetched on first use. Saving writes the
 * form into the editable copy and submits only when hasChanges finds a difference;
 * AddressSaveCallback then returns the row position to the caller.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsmda.manager.app.R;
import com.google.android.gms.maps.model.LatLng;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlerix.imi24.appManager.utility.AppUtils;

import network.NominatimClient;

import app.api.ApiCall;
import api.GeocodeResult;

import java.util.ArrayList;
import java.util.Objects;

import app.api.model.AddressIdRequest;
import app.api.model.AddressRequest;
import app.api.model.BaseRequest2;
import app.common.AppConstants;
import app.common.CancellableTask;
import app.model.AddressResponse;
import model.AreasResponse;
import app.model.Order;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dialog.ClerkDialog;
import picker.ClerkDialogView;
import picker.ClerkSelectListener;

public class UpdateAddressActivity extends BaseActivity {
    /**
     * Cached after the first non-empty fetch so later taps open the picker without another
     * request.
     */
    ArrayList<AreasResponse.Area> areas = new ArrayList<>();
    TextView titleView, methodText, areaText, editLocationButton, updateButton, returnButton;
    MaterialEditText addressEdit, postalCodeEdit, areaEdit;
    LinearLayout editAreaLayout, allItemLayout, showAreaLayout, inputAreaLayout;
    Order order;
    /**
     * Both are set only by AddressLoadCallback; hasChanges compares them, so they must be separate
     * objects.
     */
    AddressResponse editedAddress, originalAddress;
    LatLng selectedLatLng = null;
    /**
     * Latest successful reverse-geocode result; it stays null until a location-based point is
     * picked and geocoded.
     */
    GeocodeResult geoAddress;
    /**
     * Row index received in extra dd and echoed back in the save result; it stays 0 when the extra
     * is absent.
     */
    int rowPosition = 0;

    private void requestAreas() {
        BaseRequest2 request = new BaseRequest2();
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("qqLbbYEAjJo=");
        }}, request, appContext);
        // A null call returns before the overlay is shown, so nothing needs hiding.
        if (apiCall == null) return;
        appContext.showOverlay();
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (appContext.hideOverlay()) {
                    AppUtils.showRetryDialog(appContext, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            requestAreas();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String decodedResponse = AppUtils.decryptResponse(apiCall, appContext, response);
                if (!AppUtils.isNotBlank(decodedResponse))
                    return;
                AreasResponse areasResponse;
                try {
                    areasResponse = AppUtils.createApiGson().fromJson(decodedResponse, AreasResponse.class);
                } catch (Exception e) {
                    AppUtils.showProblemToast(appContext);
                    return;
                }
                // An empty or missing area list leaves the cache untouched and opens no picker.
                if (AppUtils.isNotEmpty(areasResponse.areas)) {
                    areas = areasResponse.areas;
                    showAreaPicker(areas);
                }
            }
        });
    }

    /**
     * Package-visible so AddressLoadRetryAction can resend the same request; each attempt gets a
     * new callback that carries the request.
     */
    final void fetchAddress(final AddressIdRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("rrTXeIwNm5xEPz4=");
        }}, request, appContext);
        if (apiCall == null) return;
        appContext.showOverlay();
        apiCall.call.enqueue(new AddressLoadCallback(this, apiCall, request));
    }

    private void reverseGeocode(Context context, String lat, String lng) {
        appContext.showOverlay();
        // Queries the public Nominatim service for a JSON reverse geocode of the given
        // coordinates, using AppConstants.theme as the language.
        new NominatimClient("https://nominatim.openstreetmap.org/").build().reverseGeocode("json", lat, lng, AppConstants.theme).enqueue(new Callback<GeocodeResult>() {
            @Override
            public void onFailure(Call<GeocodeResult> call, Throwable t) {
                appContext.hideOverlay();
            }

            @Override
            public void onResponse(Call<GeocodeResult> call, Response<GeocodeResult> response) {
                appContext.hideOverlay();
                if (response.isSuccessful()) {
                    // When either field is missing, displayName is set to "", so formatAddress
                    // splits it into [""], starts its loop at -1, never reads address and returns
                    // "".
                    if (response.body().displayName == null || response.body().address == null) {
                        response.body().displayName = "";
                    }
                    // Only successful replies replace geoAddress; a failure keeps whatever result
                    // was stored earlier.
                    geoAddress = response.body();
                }

            }
        });
    }

    private Boolean hasChanges() {
        // areaId is compared by value, a null original areaName never counts as a change by
        // itself, and the remaining fields go through Objects.equals so that nulls on either side
        // are handled.
        return originalAddress.address.areaId != editedAddress.address.areaId ||
                (originalAddress.address.areaName != null && !originalAddress.address.areaName.equals(editedAddress.address.areaName)) ||
                !Objects.equals(originalAddress.address.address, editedAddress.address.address) ||
                !Objects.equals(originalAddress.address.postalCode, editedAddress.address.postalCode) ||
                !Objects.equals(originalAddress.address.lat, editedAddress.address.lat) ||
                !Objects.equals(originalAddress.address.lng, editedAddress.address.lng);
    }

    private void setListeners() {
        editAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Areas fetched once are reused; only an empty cache triggers requestAreas.
                if (AppUtils.isNotEmpty(areas)) {
                    showAreaPicker(areas);
                } else requestAreas();
            }
        });
        editLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UpdateAddressActivity.this, SelectLocationActivity.class);
                // Blank coordinates are passed as empty strings; request code 1005 is the one
                // onActivityResult checks.
                intent.putExtra("aa", "" + (AppUtils.isNotBlank(editedAddress.address.lat) ? editedAddress.address.lat : ""));
                intent.putExtra("bb", "" + (AppUtils.isNotBlank(editedAddress.address.lng) ? editedAddress.address.lng : ""));
                startActivityForResult(intent, 1005);
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress();
            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Walks the display-name parts backward from the second-to-last, so the last part is always
     * dropped. Parts equal to the road, neighbourhood, suburb, city, county or state are skipped,
     * and the rest are joined with the Persian comma when the theme is fa. Example: "A, B, C, D"
     * with city C gives i=2 C skipped, i=1 "B, ", i=0 "A", producing "B, A".
     */
    private String formatAddress(GeocodeResult result) {
        StringBuilder addressBuilder = new StringBuilder();
        String language = AppConstants.theme;
        String[] parts = result.displayName.split(", ");
        for (int i = parts.length - 2; i >= 0; i--) {
            if (!parts[i].equals(result.address.road) && !parts[i].equals(result.address.neighbourhood) && !parts[i].equals(result.address.suburb) &&
                    !parts[i].equals(result.address.city) && !parts[i].equals(result.address.county) && !parts[i].equals(result.address.state)) {
                if (i != 0) {
                    if (language.equals("fa")) {
                        addressBuilder.append(parts[i] + "،" + " ");
                    } else {
                        addressBuilder.append(parts[i] + ", ");
                    }
                } else {
                    addressBuilder.append(parts[i]);
                }
            }
        }

        // A separator left at the end (part 0 was dropped) is taken off.
        return addressBuilder.toString().replaceAll("(, |، )$", "");
    }

    final void bindAddress(AddressResponse addressResponse) {
        // An areaId of 0 switches to the location-based layout with an editable area name; any
        // other id shows the area as read-only text.
        if (addressResponse.address.areaId == 0) {
            showAreaLayout.setVisibility(View.GONE);
            inputAreaLayout.setVisibility(View.VISIBLE);
            methodText.setText(R.string.address_related_to_this_order_is_based_on_location);
            if (AppUtils.isNotBlank(addressResponse.address.areaName))
                areaEdit.setText(addressResponse.address.areaName);
        } else {
            showAreaLayout.setVisibility(View.VISIBLE);
            inputAreaLayout.setVisibility(View.GONE);
            methodText.setText(R.string.address_related_to_this_order_is_based_on_the_neighborhood);
            if (AppUtils.isNotBlank(addressResponse.address.areaName))
                areaText.setText(addressResponse.address.areaName);
        }
        if (AppUtils.isNotBlank(addressResponse.address.address)) {
            // A stored address containing the marker is passed through pickNamePart with true
            // before it is shown; saveAddress rebuilds the marked form from the typed text.
            if (addressResponse.address.address.contains("##-#-##"))
                addressEdit.setText(AppUtils.pickNamePart(addressResponse.address.address, UpdateAddressActivity.this, true));
            else
                addressEdit.setText(addressResponse.address.address);
        }
        if (AppUtils.isNotBlank(addressResponse.address.postalCode))
            postalCodeEdit.setText(addressResponse.address.postalCode);
    }

    private void loadAddress() {
        AddressIdRequest request = new AddressIdRequest();
        // Needs the order from extra z; the address id always comes from the order, not from the
        // loaded address.
        request.addressId = order.addressId;
        fetchAddress(request);
    }

    private void saveAddress() {
        final AddressRequest request = new AddressRequest();
        request.address = new AddressRequest.AddressDetail();
        // The form is written into editedAddress first, so hasChanges compares the user's input
        // against originalAddress.
        editedAddress.address.postalCode = postalCodeEdit.getText().toString().trim();
        if (editedAddress.address.areaId == 0) {
            editedAddress.address.areaName = areaEdit.getText().toString().trim();
            // location-based addresses keep the geocoded part and the typed part joined by a marker
            if (geoAddress != null)
                editedAddress.address.address = formatAddress(geoAddress) + "##-#-##" + addressEdit.getText().toString().trim();
            else
                editedAddress.address.address = AppUtils.pickNamePart(editedAddress.address.address, UpdateAddressActivity.this, false) + "##-#-##" + addressEdit.getText().toString();
        } else {
            editedAddress.address.address = addressEdit.getText().toString().trim();
        }
        // The id sent is the order's address id.
        request.address.id = order.addressId;
        request.address.areaId = editedAddress.address.areaId;
        request.address.address = editedAddress.address.address;
        // Area-based addresses send no area name; their loaded name stays for hasChanges.
        request.address.areaName = editedAddress.address.areaId == 0 ? editedAddress.address.areaName : null;
        request.address.postalCode = editedAddress.address.postalCode;
        // Missing coordinates are sent as empty strings rather than null.
        request.address.lat = editedAddress.address.lat != null ? editedAddress.address.lat : "";
        request.address.lng = editedAddress.address.lng != null ? editedAddress.address.lng : "";
        // If nothing differs, the screen closes with no request and no result set, so the caller
        // sees no update.
        if (hasChanges())
            submitAddress(request);
        else finish();


    }

    private void showAreaPicker(ArrayList<AreasResponse.Area> list) {
        final ClerkDialog<AreasResponse.Area> dialog = new ClerkDialog<>(this, getString(R.string.area), getString(R.string.type_your_area), null, list, new ClerkSelectListener<AreasResponse.Area>() {
            @Override
            public void onItemSelected(ClerkDialogView view, AreasResponse.Area item, int position) {
                areaText.setText(item.getTitle());
                // Only areaId is set in editedAddress here, so a changed area is detected through
                // the areaId clause of hasChanges.
                editedAddress.address.areaId = item.id;
                view.dismiss();
            }

        });
        dialog.show();
        // Searchable and cancelable are set after show(); because the dialog is not cancelable,
        // back and outside taps do not close it, and it closes when an item is selected.
        dialog.setSearchable(Boolean.TRUE);
        dialog.setCancelable(Boolean.FALSE);
    }

    /**
     * Package-visible so AddressSaveRetryAction can resubmit the same request.
     */
    final void submitAddress(final AddressRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("vqDabbkMvopFPii4/w==");
        }}, request, appContext);
        if (apiCall == null) return;
        appContext.showOverlay();
        apiCall.call.enqueue(new AddressSaveCallback(this, apiCall, request));
    }

    private void init() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            order = (Order) extra.getSerializable("z");
            // Row position defaults to 0 when the extra is missing.
            rowPosition = extra.getInt("dd", 0);
        }
        titleView = findViewById(R.id.toolbar_txt_title);
        methodText = findViewById(R.id.adsua_tv_address_methode);
        areaText = findViewById(R.id.adsua_tv_show_area);
        editLocationButton = findViewById(R.id.adsua_btn_edit_location);
        updateButton = findViewById(R.id.adsua_btn_update_address);
        returnButton = findViewById(R.id.adsua_btn_return);
        editAreaLayout = findViewById(R.id.adsua_ll_edit_area);
        addressEdit = findViewById(R.id.adsua_met_address);
        postalCodeEdit = findViewById(R.id.adsua_met_postal_code);
        showAreaLayout = findViewById(R.id.adsua_ll_show_area);
        areaEdit = findViewById(R.id.adsua_met_area);
        inputAreaLayout = findViewById(R.id.adsua_ll_input_area);
        allItemLayout = findViewById(R.id.adsua_ll_all_item);
        // Stays hidden until AddressLoadCallback has a parsed address to bind.
        allItemLayout.setVisibility(View.GONE);
        loadAddress();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005) {
            Bundle bundle = data != null ? data.getExtras() : null;
            if (resultCode == RESULT_OK) {
                if (bundle != null) {
                    // The picked point arrives as a LatLng parcelable under extra cc and is stored
                    // as latitude and longitude strings.
                    selectedLatLng = bundle.getParcelable("cc");
                    if (selectedLatLng != null) {
                        editedAddress.address.lat = String.valueOf(selectedLatLng.latitude);
                        editedAddress.address.lng = String.valueOf(selectedLatLng.longitude);
                        // Only location-based addresses are reverse-geocoded; area-based ones keep
                        // just the coordinates.
                        if (editedAddress.address.areaId == 0)
                            reverseGeocode(UpdateAddressActivity.this, String.valueOf(selectedLatLng.latitude), String.valueOf(selectedLatLng.longitude));
                    }
                }
            }
            // A cancelled pick clears the selected point but leaves any coordinates already
            // written into editedAddress.
            if (resultCode == RESULT_CANCELED)
                selectedLatLng = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        setupProgress();
        setupToolbar();
        // The overlay is hidden here; fetchAddress shows it again when its request goes out.
        appContext.hideOverlay();
        init();
        // Listeners and the title come after init because init assigns the views they use.
        setListeners();
        titleView.setText(getString(R.string.update_address));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
