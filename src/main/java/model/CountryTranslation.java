/*
 * A plain holder of one translated country name and its language; Country.getTitle reads the name
 * from these entries.
 */
package model;

/**
 * A country's name in one language.
 */
public class CountryTranslation {
    private String language;
    private String name;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
