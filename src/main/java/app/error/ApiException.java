package app.error;

import com.google.firebase.i_2;

/**
 * Passes the message straight to the superclass; adds no state of its own.
 */
public class ApiException extends i_2 {

    public ApiException(String message) {
        super(message);
    }
}
