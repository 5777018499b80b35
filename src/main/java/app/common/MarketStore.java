/*
 * Store and distribution channels, each printing as its own constant name through toString.
 */
package app.common;

public enum MarketStore {
    BAZAR("BAZAR"),
    MYKET("MYKET"),
    PLAY_STORE("PLAY_STORE"),
    IRAN_APPS("IRAN_APPS"),
    RUBIKA("RUBIKA"),
    DIRECT_LINK("DIRECT_LINK");

    private final String name;

    MarketStore(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }
}
