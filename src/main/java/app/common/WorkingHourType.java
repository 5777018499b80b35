/*
 * Marks a working-hour boundary as a morning or afternoon start or end.
 */
package app.common;

public enum WorkingHourType {
    AMSTART, PMSTART, AMEND, PMEND
}
