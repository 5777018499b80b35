/*
 * Names a day relative to now: today or yesterday.
 */
package app.common;

public enum DayRelative {
    TODAY, YESTERDAY;
}
