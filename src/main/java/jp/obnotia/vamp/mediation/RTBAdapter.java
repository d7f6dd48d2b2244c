/*
 * Extends Adapter for networks that can take part in real-time bidding. It adds a check for
 * whether a request is RTB and a way to gather string key-value parameters for the ad request from
 * a Context.
 */
package jp.obnotia.vamp.mediation;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface RTBAdapter extends Adapter {

    /**
     * RTB リクエストを行う場合は true を、そうでない場合は false を返す。
     */
    boolean isRTBRequest();

    /**
     * 広告リクエストに付加するパラメーターを収集します。
     */
    Map<String, String> collectParametersForAdRequest(Context context);

    // Method of Adapter
    // ***********************************

    @Override
    String getAdapterVersion();

    /**
     * Like the other overrides in this section, this keeps Adapter's signature and deprecation
     * mark unchanged, so implementers face the same contract as in Adapter.
     */
    @Override
    @Deprecated
    AdapterConfiguration getConfiguration();

    @Override
    @Deprecated
    void initialize(Context context, List<AdapterConfiguration> configurationList, InitializationListener listener);

    /**
     * アダプターが動作するアドネットワーク SDK の名前を返します。
     */
    @Override
    String getAdNetworkName();

    /**
     * アドネットワークの SDK 本体のバージョンを返します。
     */
    @Override
    String getAdNetworkVersion();

    @Override
    boolean isSupported();


    @Override
    @Deprecated
    boolean isValid();

    @Override
    boolean isReady();

    @Override
    boolean prepare(Context context, AdapterConfiguration adapterConfiguration, AdapterEventListener listener);

    /**
     * 広告のロード処理を開始します。
     */
    @Override
    void load(Context context);

    @Override
    void destroy();

    /**
     * 広告を表示します。
     */
    @Override
    void show(Context context);
}
