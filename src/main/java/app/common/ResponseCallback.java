package app.common;

import app.api.ApiCall;

/**
 * onResponse also receives the ApiCall that issued the request.
 */
public interface ResponseCallback {
    void onResponse(la.b_2<String> call, la.u_2<String> response, ApiCall apiCall);
    void onFailure(la.b_2<String> call, Throwable t);
}
