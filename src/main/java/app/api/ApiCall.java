/*
 * Wraps one Retrofit call whose response body arrives as a plain String.
 */
package app.api;

import retrofit2.Call;

/**
 * A request built by AppUtils.buildRequest, ready to be enqueued.
 */
public class ApiCall {
    public Call<String> call;
}
