/*
 * Exception that carries only a message and is typed as a FirebaseException subclass.
 */
package app.error;

import com.google.firebase.FirebaseException;

public class ApiException extends FirebaseException {

    public ApiException(String message) {
        super(message);
    }
}
