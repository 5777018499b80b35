/*
 * Share destinations, one constant for each supported social channel.
 */
package app.common;

public enum ShareChannel {
    INSTAGRAM,
    WHATSAPP
}
