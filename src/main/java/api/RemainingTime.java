/*
 * Plain holder of a duration's four parts, set and read directly.
 */
package api;

/**
 * A duration split into days, hours, minutes and seconds.
 */
public class RemainingTime {
    public int days;
    public int hours;
    public int minutes;
    public int seconds;
}
