/*
 * Map screen for picking a point and returning it as the "cc" extra. onCreate takes default
 * coordinates from AppState, overridden by the "aa" and "bb" extras when both are non-blank. It
 * also wires the buttons and asks to turn on location settings when GPS hardware exists but is
 * off. onMapReady enables the my-location layer if permitted and centers on the last known fix or
 * the defaults. It then records the camera target in selectedLatLng each time the camera comes to
 * rest. Select and the location button finish with RESULT_OK and that point; return finishes with
 * RESULT_CANCELED.
 */
package com.evlerix.imi24.appManager.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appsmda.manager.app.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.common.AppState;

import java.util.List;

public class SelectLocationActivity extends BaseActivity implements OnMapReadyCallback {

    private GoogleMap   map;
    private GoogleApiClient googleApiClient;
    private ImageView locationButton;
    /**
     * Null until the first camera idle, so a button pressed before then returns a null "cc" extra.
     */
    private LatLng selectedLatLng;

    private Snackbar snackbar;
    /**
     * Lets the first idle, which follows the initial camera placement rather than a gesture, skip
     * the scale-up animation.
     */
    private boolean  firstCameraIdle = true;

    double        defaultLat, defaultLng;
    TextView          selectButton, returnButton;
    SupportMapFragment mapFragment;


    /**
     * The client is built only while the field is null, so later calls do nothing. After
     * connecting, it checks the settings needed for a high-accuracy request. setAlwaysShow asks
     * for the prompt to be shown. When resolution is required, the system dialog is started with
     * request code 199. A RESULT_OK carrying the current selectedLatLng is also set, which later
     * button presses replace.
     */
    private void requestLocationSettings() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            // Reconnects straight away after a suspension.
                            googleApiClient.connect();
                        }
                    }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // No updates are requested with this request in this class; it only describes the
            // settings the check should enable.
            locationRequest.setInterval(108000000);//30 hours
            locationRequest.setFastestInterval(108000000);//30 hours
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(SelectLocationActivity.this, 199);
                            Intent intent = new Intent();
                            intent.putExtra("cc", selectedLatLng);
                            setResult(Activity.RESULT_OK, intent);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports whether a GPS provider exists on the device, not whether it is switched on. It
     * returns false when the manager or its provider list is null.
     */
    private boolean isGpsSupported(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        List<String> providers = locationManager.getAllProviders();
        if (providers == null) return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(SelectLocationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1010);
    }

    /**
     * A gesture start (isLift true) plays scale_down; the camera coming to rest plays scale_up.
     */
    private void animateLocationButton(Context context, boolean isLift) {
        Animation animation;
        if (isLift)
            animation = AnimationUtils.loadAnimation(context, R.anim.scale_down);
        else
            animation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        locationButton.startAnimation(animation);
    }

    @SuppressLint("MissingPermission")
    public LatLng getLastKnownLatLng(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            String provider = null;
            if (locationManager != null) provider = locationManager.getBestProvider(criteria, false);
            Location location = null;
            if (locationManager != null) location = locationManager.getLastKnownLocation(provider);
            boolean isGPSEnabled = false;
            if (locationManager != null) isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = false;
            if (locationManager != null) isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnabled || isNetworkEnabled) {
                if (isNetworkEnabled) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (isGPSEnabled && location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                return new LatLng(location.getLatitude(), location.getLongitude());
            }
            return null;
        } catch (NullPointerException e) {
            return new LatLng(0.0, 0.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LatLng(0.0, 0.0);
    }

    @SuppressLint("MissingPermission")
    public void enableMyLocation() {
        if (map == null) return;
        try {
            map.setMyLocationEnabled(true);
        } catch (Exception e) {
        }
    }

    /**
     * The local view is the map's own my-location button, found by its tag, not the locationButton
     * field. It is pinned to the bottom end with an 18px end margin. If the tag is not found, the
     * resulting exception is caught and only printed.
     */
    public void moveMyLocationButton(View mapView) {
        try {
            View locationButton = mapView.findViewWithTag("GoogleMapMyLocationButton");
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            rlp.setMarginEnd(18);
            rlp.bottomMargin = (int) getResources().getDimension(R.dimen.sla_last_item_margin);
            locationButton.setLayoutParams(rlp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.sla_map);
        if (mapFragment != null) mapFragment.getMapAsync(this);
        Bundle extras = getIntent().getExtras();
        // AppState.lat and AppState.lng must hold parseable numbers; parseDouble throws otherwise.
        defaultLat = Double.parseDouble(AppState.lat);
        defaultLng = Double.parseDouble(AppState.lng);
        if (extras != null) {
            String latString = extras.getString("aa", "");
            String lngString = extras.getString("bb", "");
            // Both extras must be non-blank. If only one is given, both defaults are kept.
            if (AppUtils.isNotBlank(latString) && AppUtils.isNotBlank(lngString)) {
                defaultLat = Double.parseDouble(latString);
                defaultLng = Double.parseDouble(lngString);
            }
        }
    
        selectButton     = findViewById(R.id.sla_btn_select_location);
        returnButton     = findViewById(R.id.sla_btn_return);
        locationButton    = findViewById(R.id.sla_iv_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("cc", selectedLatLng);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("cc", selectedLatLng);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Cancels with an empty intent, so no "cc" extra is returned.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
        // Taps outside close the activity only when it is shown as a floating window.
        setFinishOnTouchOutside(true);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsSupported(SelectLocationActivity.this)) {
            locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("cc", selectedLatLng);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("cc", selectedLatLng);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
        if (!isGpsSupported(SelectLocationActivity.this)) {
            Toast.makeText(this, "Gps not Supported", Toast.LENGTH_SHORT).show();
        }
        // The settings prompt appears only when GPS hardware exists but the provider is off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsSupported(SelectLocationActivity.this)) {
            requestLocationSettings();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The request is made only when neither fine nor coarse permission is granted. It asks for
        // fine location only, and the answer arrives in onRequestPermissionsResult with code 1010.
        if (ContextCompat.checkSelfPermission(SelectLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SelectLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            requestLocationPermission();
        else
            enableMyLocation();
        LatLng lastLocation = getLastKnownLatLng(this);
        // Animates to a zoom of 16 only when the layer is on and both coordinates are non-zero.
        // Example: with permission still pending, the layer is off, so the camera jumps to the
        // defaults at zoom 15.
        if (map.isMyLocationEnabled() && lastLocation != null && lastLocation.latitude != 0.0 && lastLocation.longitude != 0.0) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLocation, 16.0f));
        } else {
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(defaultLat, defaultLng), 15);
            map.moveCamera(center);
        }
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only user gestures lower the button; the initial camera move does not.
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    animateLocationButton(SelectLocationActivity.this, true);
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                }
            }
        });
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (firstCameraIdle)
                    firstCameraIdle = false;
                else {
                    animateLocationButton(SelectLocationActivity.this, false);
                }
                // Updated on every idle, including the first, so an undragged map returns its
                // initial center.
                selectedLatLng = map.getCameraPosition().target;
            }
        });
        // mapFragment is not null-checked here because this callback only arrives through
        // mapFragment.getMapAsync.
        moveMyLocationButton(mapFragment.getView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from a dismissed dialog, or a denial leaves the layer off. A grant
        // enables it but does not re-center the camera.
        if (requestCode == 1010) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                return;
            }
            enableMyLocation();
        }
    }
}
