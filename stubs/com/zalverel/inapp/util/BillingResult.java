// Stand-in for the result object of the in-app billing helper (the store's billing service is not
// rebuilt): a response code and a message; code 0 is success.
package com.zalverel.inapp.util;

public class BillingResult {

    static final int OK = 0;
    static final int USER_CANCELED = 1;

    final int response;
    final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
