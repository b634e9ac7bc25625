/*
 * Activity and Fragment helpers that ask the ad SDK manager to show an interstitial or reward ad
 * and then run callbacks. Fragment versions pass requireActivity(), which throws if the fragment
 * is not attached.
 */
package com.fenrizo.kgkg.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.fenrizo.ads.AdScene
import com.fenrizo.ads.AdSdk

/**
 * 显示全屏广告
 */
fun FragmentActivity.loadFullScreenAds(success: () -> Unit = {}) {
    AdSdk.manager()
        .runAfterFullScreen(
            this,
            AdScene.fullScreen(
                AdConfigConstant.INTERSTITIAL_AD
            )
        ) {
            // success runs from the SDK callback after the gate, not right away.
            success.invoke()
        }
}

/**
 * 显示全屏广告
 * Top-level form, loadFullScreenAds(activity), with nothing to run afterwards.
 */
fun loadFullScreenAds(activity: FragmentActivity) {
    activity.loadFullScreenAds()
}

/**
 * 显示全屏广告
 */
fun Fragment.loadFullScreenAds(failure: () -> Unit = {}, success: () -> Unit = {}) {
    AdSdk.manager()
        .runAfterFullScreen(
            requireActivity(),
            AdScene.fullScreen(
                AdConfigConstant.INTERSTITIAL_AD
            )
        ) {
            // The gate runs this once, whether the ad closed, failed or timed out.
            success.invoke()
        }
}

/**
 * 显示激励广告
 */
fun Fragment.loadRewardScreenAds(failure: () -> Unit = {}, success: () -> Unit = {}) {
    AdSdk.manager().runAfterReward(
        requireActivity(),
        AdScene.reward(
            AdConfigConstant.REWARD_AD
        ),
        {
            success.invoke()
        },
        {
            failure.invoke()
        }
    )
}

/**
 * 显示激励广告
 */
fun FragmentActivity.loadRewardScreenAds(failure: () -> Unit = {}, success: () -> Unit = {}) {
    // Same as the Fragment version, but passes the activity itself.
    AdSdk.manager().runAfterReward(
        this,
        AdScene.reward(
            AdConfigConstant.REWARD_AD
        ),
        {
            success.invoke()
        },
        {
            failure.invoke()
        }
    )

}
