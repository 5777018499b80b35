/*
 * Notification sending choices: all, important only, or none.
 */
package app.common;

public enum NotificationSendMode {
    SEND_ALL, SEND_IMPORTANT, NO_SEND
}
