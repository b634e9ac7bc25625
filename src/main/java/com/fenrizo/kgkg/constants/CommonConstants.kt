/*
 * Holds the privacy policy and user agreement page addresses as compile-time strings, read through
 * the companion object without creating an instance.
 */
package com.fenrizo.kgkg.constants

class CommonConstants {
    companion object {

        // 隐私政策 PRIVACY_POLICY
        const val PRIVACY_POLICY = "https://www.policy-host.example/commonPolicy.html?type=privacy_policy/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8"

        // 用户协议 USER_AGREEMENT
        const val USER_AGREEMENT = "https://www.policy-host.example/commonPolicy.html?type=user_agreement/android/%E5%85%A8%E6%B0%91k%E6%AD%8C/8"

    }
}
