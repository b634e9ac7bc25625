/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * MediationAdEcpmInfo: eCPM info of a shown ad. The stand-in fills slot id, request id, eCPM,
 * SDK name and rit type from the ad and its slot; the other fields stay empty.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.Map;

public class MediationAdEcpmInfo {

    private final String slotId;
    private final String requestId;
    private final String ecpm;
    private final String sdkName;
    private final String ritType;

    public MediationAdEcpmInfo(String slotId, String requestId, String ecpm, String sdkName, String ritType) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.ecpm = ecpm;
        this.sdkName = sdkName;
        this.ritType = ritType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSubChannel() {
        return null;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return null;
    }

    public String getRitType() {
        return ritType;
    }

    public String getSegmentId() {
        return null;
    }

    public String getAbTestId() {
        return null;
    }

    public String getScenarioId() {
        return null;
    }

    public String getLevelTag() {
        return null;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public Map<String, String> getCustomData() {
        return Collections.emptyMap();
    }
}
