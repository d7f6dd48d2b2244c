/*
 * Deprecated callback reporting initialization success, or failure with an error string.
 */
package jp.obnotia.vamp.mediation;

@Deprecated
public interface InitializationListener {
    void onSuccess();

    void onFail(String errorString);
}
