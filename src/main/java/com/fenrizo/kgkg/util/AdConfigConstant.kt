/*
 * Holds one ad slot id per ad format as compile-time constants; AdUtil passes the interstitial and
 * reward ids to the ad SDK.
 */
package com.fenrizo.kgkg.util

class AdConfigConstant {

    companion object {

        /**
         * 开屏广告
         */
        const val SPLASH_AD = "YOUR_SPLASH_AD_ID"

        /**
         * 列表流广告
         */
        const val MESSAGE_AD = "YOUR_MESSAGE_AD_ID"

        /**
         * 插屏全屏广告
         */
        const val INTERSTITIAL_AD = "YOUR_INTERSTITIAL_AD_ID"

        /**
         * 激励广告
         */
        const val REWARD_AD = "YOUR_REWARD_AD_ID"

    }

}
