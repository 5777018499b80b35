// Stand-in for com.google.android.gms.location.SettingsApi (Play services' location library, which needs
// Google's app). It checks the device's own location providers: met requests give SUCCESS; if a needed
// provider exists but is off, RESOLUTION_REQUIRED with a resolution that opens the location settings;
// else SETTINGS_CHANGE_UNAVAILABLE. High accuracy needs GPS, other priorities GPS or network.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                      LocationSettingsRequest request) {
        return new PendingResult<>(() -> new LocationSettingsResult(check(client.getContext(), request)));
    }

    private static Status check(Context context, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean met = true;
        for (LocationRequest r : request.requests) {
            met &= r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : gps || network;
        }
        if (met) {
            return new Status(LocationSettingsStatusCodes.SUCCESS);
        }
        if (manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location settings are off", settings);
        }
        return new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
    }
}
