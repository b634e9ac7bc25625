/*
 * Retrofit interface for fetching the ad switch with a GET request. The full URL is passed on each
 * call with a map of query parameters, and the result arrives as an RxJava Single. Gson fills the
 * envelope of code, message and data.
 */
package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface GroMoreAdSwitchApi {

  @GET
  Single<AdSwitchResponse> getAdSwitch(@Url @NonNull String url, @QueryMap @NonNull Map<String, String> queryMap);

  final class AdSwitchResponse {
    @SerializedName("code")
    int code;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    AdSwitchData data;
  }

  final class AdSwitchData {
    /**
     * Every data field is a reference type, so a field missing from the JSON stays null rather
     * than taking a primitive default.
     */
    @SerializedName("mode")
    String mode;
    @SerializedName("modeLabel")
    String modeLabel;
    @SerializedName("adEnabled")
    Boolean adEnabled;
    @SerializedName("disabledReason")
    String disabledReason;
    @SerializedName("ttlSeconds")
    Integer ttlSeconds;
    @SerializedName("serverTime")
    Long serverTime;
  }
}
