/*
 * Static screen width and height in shared fields, both zero until assigned.
 */
package app.common;

public class ScreenSize {
    public static int width = 0;
    public static int height = 0;
}
