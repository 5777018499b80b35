/*
 * Holds a reverse-geocoding answer that Gson fills from JSON, matching each field to its
 * SerializedName key; a key missing from the answer leaves its field null.
 */
package api;

import com.google.gson.annotations.SerializedName;

/**
 * A reverse-geocoding answer: the place's full name, parts joined by ", ", and its named parts.
 */
public class GeocodeResult {
    @SerializedName("display_name")
    public String displayName;

    @SerializedName("address")
    public Address address;

    /**
     * Each part stays null when the answer names no such part, so callers check before use.
     */
    public static class Address {
        @SerializedName("road")
        public String road;
        @SerializedName("neighbourhood")
        public String neighbourhood;
        @SerializedName("suburb")
        public String suburb;
        @SerializedName("city")
        public String city;
        @SerializedName("county")
        public String county;
        @SerializedName("state")
        public String state;
    }
}
