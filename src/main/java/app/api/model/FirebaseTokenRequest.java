/*
 * Request body carrying firebase_token, which is read once at construction from the app-scope
 * preference stored under key c2.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;

public class FirebaseTokenRequest extends BaseRequest2 {
    @SerializedName("firebase_token")
    private String firebaseToken;
    public FirebaseTokenRequest(LoadingOverlayController loadingOverlayController) {
        // Passes an empty string as the default for when nothing is stored under that key, and the
        // field has no setter afterwards.
        firebaseToken = loadingOverlayController.initPrefs().getValue(AppPreferences.PreferenceScope.App,"c2","");
    }
}
