/*
 * Builds a Retrofit service for reverse geocoding. The constructor fixes the base address once,
 * build makes a new Retrofit with a Gson converter on every call, and the service's single GET
 * "reverse" sends format, lat, lon and accept-language as query parameters.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import api.GeocodeResult;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of a reverse-geocoding service with Nominatim's interface. The setting "geocoder.url"
 * (a system property), when set, replaces the base address the caller gives.
 */
public class NominatimClient {
    private final String baseUrl;

    public NominatimClient(String baseUrl) {
        // The property wins whenever it is set; the address the caller passes is used only when it
        // is absent.
        this.baseUrl = System.getProperty("geocoder.url", baseUrl);
    }

    public GeocodeService build() {
        // Retrofit rejects a base address that does not end in "/", so the configured value needs
        // its trailing slash for "reverse" to be joined to it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers are handled on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(GeocodeService.class);
    }

    public interface GeocodeService {
        /** The place at lat/lon, its names in the given language. */
        @GET("reverse")
        Call<GeocodeResult> reverseGeocode(@Query("format") String format, @Query("lat") String lat,
                                           @Query("lon") String lng, @Query("accept-language") String language);
    }
}
