/*
 * Returns UnityPlayer.currentActivity, which the creators use as their Android context.
 */
package com.socdm.d.adgeneration.plugin.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

class UnityActivityProvider {

    static Activity getActivity() {
         return UnityPlayer.currentActivity;
    }
}
