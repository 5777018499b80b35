/*
 * A plain holder that callers fill through its setters and through the map from getTranslations.
 * getTitle picks the name to show from the translations, keyed by language, and getLabel shows the
 * dial code beside it. getCountryCode and getCountryCodeId return the same dial code and id as
 * getLabel and getId.
 */
package model;

import java.util.HashMap;
import java.util.Map;

import app.common.AppConstants;
import app.ui.TitledItem;

/**
 * A country of the country picker: id, dial code, ISO code, name and its translations by language.
 */
public class Country implements TitledItem {
    private int id;
    private String dialCode;
    private String isoCode;
    private String name;
    /**
     * Keyed by language code and final, so callers add entries through getTranslations rather than
     * replacing the map.
     */
    private final Map<String, CountryTranslation> translations = new HashMap<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, CountryTranslation> getTranslations() {
        return translations;
    }

    public String getCountryCode() {
        return dialCode;
    }

    public int getCountryCodeId() {
        return id;
    }

    /** The name in the app's language, else in English, else the stored name. */
    @Override
    public String getTitle() {
        // With theme "fa" and only an "en" entry, the English name is returned; with neither
        // entry, the stored name is returned, which may be null.
        CountryTranslation t = translations.get(AppConstants.theme);
        if (t == null) t = translations.get("en");
        return t != null ? t.getName() : name;
    }

    @Override
    public String getLabel() {
        return dialCode;
    }
}
