/*
 * Declares what an ad network adapter must provide: its own version plus the network SDK's name
 * and version, support and readiness checks, and prepare, load, show and destroy calls that take
 * an Android Context. The deprecated configuration, initialize and isValid members remain part of
 * the contract.
 */
package jp.obnotia.vamp.mediation;

import android.content.Context;

import java.util.List;

public interface Adapter {
    String getAdapterVersion();

    @Deprecated
    AdapterConfiguration getConfiguration();

    @Deprecated
    void initialize(Context context, List<AdapterConfiguration> configurationList, InitializationListener listener);

    /**
     * アダプターが動作するアドネットワーク SDK の名前を返します。
     */
    String getAdNetworkName();

    /**
     * アドネットワークの SDK 本体のバージョンを返します。
     */
    String getAdNetworkVersion();

    boolean isSupported();


    @Deprecated
    boolean isValid();

    boolean isReady();

    boolean prepare(Context context, AdapterConfiguration adapterConfiguration, AdapterEventListener listener);

    /**
     * 広告のロード処理を開始します。
     */
    void load(Context context);

    void destroy();

    /**
     * 広告を表示します。
     */
    void show(Context context);
}
