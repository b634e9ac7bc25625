/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * MediationConfigUserInfoForSegment: traffic segment info; the stand-in does not read it.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {

    /**
     * Accepted and not read.
     */
    public void setChannel(String channel) {
    }
}
