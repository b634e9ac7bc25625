/*
 * Declares the activation HTTP calls. Retrofit POSTs each body as JSON to the absolute URL given
 * per call and emits the decoded ActivationResponse once through an RxJava Single. The single and
 * batch calls share one response type, whose data block carries the counts.
 */
package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit API for activation event HTTP endpoint.
 * <p>
 * Endpoint URLs are passed per call. A batch POST may contain multiple activations
 * ({@link ActivationRequest}).
 */
interface GroMoreActivationApi {

    @NonNull
    @POST
    Single<ActivationResponse> reportActivation(@Url @NonNull String url, @Body @NonNull ActivationRequest body);

    /**
     * The list is serialized as one JSON array, in list order.
     */
    @NonNull
    @POST
    Single<ActivationResponse> reportActivationBatch(@Url @NonNull String url, @Body @NonNull List<ActivationRequest> body);

    final class ActivationRequest {
        @SerializedName("appId")
        private final String appId;

        @SerializedName("oaid")
        private final String oaid;

        @SerializedName("imeiMd5")
        private final String imeiMd5;

        @SerializedName("androidId")
        private final String androidId;

        @SerializedName("channel")
        private final String channel;

        @SerializedName("productName")
        private final String productName;

        @SerializedName("bundleName")
        private final String bundleName;

        @SerializedName("packageName")
        private final String packageName;

        @SerializedName("osType")
        private final String osType;

        /**
         * Epoch milliseconds. As a primitive it always has a value.
         */
        @SerializedName("activationTime")
        private final long activationTime;

        /**
         * Sent as a nested JSON object. The reporter passes null instead of an empty map.
         */
        @SerializedName("deviceInfo")
        private final Map<String, Object> deviceInfo;

        ActivationRequest(
                String appId,
                String oaid,
                String imeiMd5,
                String androidId,
                String channel,
                String productName,
                String bundleName,
                String packageName,
                String osType,
                long activationTime,
                @Nullable Map<String, Object> deviceInfo
        ) {
            this.appId = appId;
            this.oaid = oaid;
            this.imeiMd5 = imeiMd5;
            this.androidId = androidId;
            this.channel = channel;
            this.productName = productName;
            this.bundleName = bundleName;
            this.packageName = packageName;
            this.osType = osType;
            this.activationTime = activationTime;
            this.deviceInfo = deviceInfo;
        }
    }

    /**
     * The reporter judges success by code == 200, not by the success flag. code is a primitive, so
     * an absent key leaves it 0, which counts as failure.
     */
    final class ActivationResponse {
        @SerializedName("success")
        @Nullable
        Boolean success;

        @SerializedName("code")
        int code;

        @SerializedName("message")
        @Nullable
        String message;

        @SerializedName("data")
        @Nullable
        ActivationResponseData data;
    }

    /**
     * Counts are boxed, so a missing key stays null instead of reading as zero.
     */
    final class ActivationResponseData {
        @SerializedName("successCount")
        @Nullable
        Integer successCount;

        @SerializedName("failCount")
        @Nullable
        Integer failCount;

        @SerializedName("totalCount")
        @Nullable
        Integer totalCount;

        @SerializedName("message")
        @Nullable
        String message;
    }
}
