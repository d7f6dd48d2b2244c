/*
 * Logs the outcome of a beacon request: failures with the exception message, successes with a
 * fixed line.
 */
package com.socdm.adgeneration.utils;

final class BeaconResponseListener implements AsyncTaskListener {

    @Override
    public final void onError(Exception e) {
        LogUtils.d("Beacon request failed." + e.getMessage());
    }

    public final void handleSuccess(String response) {
        LogUtils.d("Beacon request succeed.");
    }

    @Override
    public final void onSuccess(Object response) {
        // Casts the response to String, so a non-String result throws ClassCastException here.
        this.handleSuccess((String) response);
    }

}
