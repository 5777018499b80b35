/*
 * Request kinds for waiter handling, with NONE meaning no request.
 */
package app.common;

public enum WaiterRequest {
    COME, SITTING_HERE, RESERVE, USER_ADDRESS, NONE, WAITER
}
