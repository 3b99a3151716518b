// Stand-in for Google Play services' ApiException: a failed call with its status code (12501 is a
// cancelled sign-in).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        // The code lives only in the message, and unlike Play services there is no getStatusCode
        // to read it back.
        super(statusCode + ": ");
    }
}
