package com.socdm.adgeneration.utils;

/**
 * Told the outcome of a background request.
 */
public interface AsyncTaskListener {

    void onSuccess(Object result);

    void onError(Exception e);
}
