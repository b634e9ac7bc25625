/*
 * Declares one Retrofit POST call that uploads a real-time revenue record as a Gson-serialized
 * JSON body to a URL chosen per call, and the JSON shapes sent and received. The request carries
 * app, device, user, ad-slot and bidding identifiers plus an eCPM and an impression count. The
 * response wraps a status code, a message and a data block holding a request id and a message. The
 * call returns an RxJava Single, so it is made when that Single is subscribed.
 */
package com.fenrizo.ads.gromore;

import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Single;

import java.math.BigDecimal;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface GroMoreCollectorApi {

    @POST
    Single<RealtimeRevenueResponse> uploadRealtimeRevenue(@Url String url, @Body RealtimeRevenueRequest request);

    final class RealtimeRevenueRequest {
        @SerializedName("appId")
        private final String appId;
        @SerializedName("requestId")
        private final String requestId;
        @SerializedName("codeId")
        private final String codeId;
        @SerializedName("slotId")
        private final String slotId;
        @SerializedName("channel")
        private final String channel;
        @SerializedName("subChannel")
        private final String subChannel;
        /**
         * BigDecimal keeps the eCPM exact when written, instead of going through a rounded double.
         */
        @SerializedName("ecpm")
        private final BigDecimal ecpm;
        @SerializedName("impressionCount")
        private final int impressionCount;
        @SerializedName("eventType")
        private final String eventType;
        @SerializedName("packageName")
        private final String packageName;
        @SerializedName("appVersion")
        private final String appVersion;
        @SerializedName("oaid")
        private final String oaid;
        @SerializedName("deviceId")
        private final String deviceId;
        @SerializedName("androidId")
        private final String androidId;
        @SerializedName("userId")
        private final String userId;
        @SerializedName("sdkName")
        private final String sdkName;
        @SerializedName("customSdkName")
        private final String customSdkName;
        @SerializedName("ritType")
        private final String ritType;
        @SerializedName("segmentId")
        private final String segmentId;
        @SerializedName("abTestId")
        private final String abTestId;
        @SerializedName("scenarioId")
        private final String scenarioId;
        @SerializedName("levelTag")
        private final String levelTag;
        /**
         * Boxed, so the bidding type can be null, unlike impressionCount and clientTs, which as
         * primitives always carry a number.
         */
        @SerializedName("reqBiddingType")
        private final Integer reqBiddingType;
        /**
         * The map is stored as passed, not copied, so changes the caller makes before
         * serialization appear in the body.
         */
        @SerializedName("customData")
        private final Map<String, String> customData;
        @SerializedName("clientTs")
        private final long clientTs;

        RealtimeRevenueRequest(String appId, String requestId, String codeId, String slotId, String channel, String subChannel,
                               BigDecimal ecpm, int impressionCount, String eventType, String packageName, String appVersion,
                               String oaid, String deviceId, String androidId, String userId, String sdkName,
                               String customSdkName, String ritType, String segmentId, String abTestId,
                               String scenarioId, String levelTag, Integer reqBiddingType, Map<String, String> customData, long clientTs) {
            this.appId = appId;
            this.requestId = requestId;
            this.codeId = codeId;
            this.slotId = slotId;
            this.channel = channel;
            this.subChannel = subChannel;
            this.ecpm = ecpm;
            this.impressionCount = impressionCount;
            this.eventType = eventType;
            this.packageName = packageName;
            this.appVersion = appVersion;
            this.oaid = oaid;
            this.deviceId = deviceId;
            this.androidId = androidId;
            this.userId = userId;
            this.sdkName = sdkName;
            this.customSdkName = customSdkName;
            this.ritType = ritType;
            this.segmentId = segmentId;
            this.abTestId = abTestId;
            this.scenarioId = scenarioId;
            this.levelTag = levelTag;
            this.reqBiddingType = reqBiddingType;
            this.customData = customData;
            this.clientTs = clientTs;
        }
    }

    /**
     * Fields are package-private and mutable because Gson fills them when parsing. A missing key
     * leaves code at 0 and the other fields null.
     */
    final class RealtimeRevenueResponse {
        @SerializedName("code")
        int code;

        @SerializedName("message")
        String message;

        @SerializedName("data")
        ResponseData data;
    }

    final class ResponseData {
        @SerializedName("requestId")
        String requestId;

        @SerializedName("message")
        String message;
    }
}
