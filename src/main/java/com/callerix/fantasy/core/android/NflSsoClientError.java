package com.callerix.fantasy.core.android;

import com.android.volley.NetworkResponse;

/**
 * Client error of an SSO request: its status code and the input error message of the response
 * body, read as NflFantasyClientError reads it ({"errors":[{"id":..,"message":..}]}).
 */
public class NflSsoClientError extends NflFantasyClientError {

    public NflSsoClientError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    // The input error messages, one a line
    public String getInputError() {
        return getMessage();
    }
}
