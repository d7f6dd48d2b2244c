/*
 * Listener handed to mediations that relays each callback to the ADGReward's listener. It reads
 * that field on every call, so a listener set or cleared later takes effect; while it is null,
 * events are dropped.
 */
package com.socdm.d.adgeneration.mediation.reward;

import java.util.Map;

class RewardListenerProxy extends ADGRewardListener {

    private ADGReward reward;

    RewardListenerProxy(ADGReward reward) {
        this.reward = reward;
    }

    @Override
    public void onCloseInterstitial() {
        if (reward.listener != null)
            reward.listener.onCloseInterstitial();
    }

    @Override
    public void onCompleteRewardAd(Map rewardData) {
        if (reward.listener != null) {
            // A completed reward also fires onCompleteMovieAd first, so the app listener gets two
            // calls in that order.
            reward.listener.onCompleteMovieAd();
            reward.listener.onCompleteRewardAd(rewardData);
        }
    }

    @Override
    public void onFailedToReceiveAd() {
        if (reward.listener != null)
            reward.listener.onFailedToReceiveAd();
    }

    @Override
    public void onReceiveAd() {
        if (reward.listener != null)
            reward.listener.onReceiveAd();
    }

    @Override
    public void onShowInterstitial() {
        if (reward.listener != null)
            reward.listener.onShowInterstitial();
    }

    @Override
    public void onShowRewardAd() {
        if (reward.listener != null)
            reward.listener.onShowRewardAd();
    }
}
