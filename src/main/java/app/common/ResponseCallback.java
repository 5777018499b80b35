/*
 * Receives a Retrofit string response with its ApiCall, or the failure.
 */
package app.common;

import app.api.ApiCall;

public interface ResponseCallback {
    void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response, ApiCall apiCall);
    void onFailure(retrofit2.Call<String> call, Throwable t);
}
