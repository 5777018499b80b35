/*
 * Location filter modes, including negated location and area, or none.
 */
package app.common;

public enum LocationFilter {
    LOCATION, AREA, NOT_AREA, NOT_LOCATION, NONE
}
