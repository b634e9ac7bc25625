/*
 * Static facade over the per-format entry point classes for splash, rewarded, full-screen, banner,
 * feed and draw ads. Every method passes its arguments unchanged to the same-named method of one
 * delegate and returns that delegate's handle as is. Shorter overloads call the matching shorter
 * delegate overloads, so the delegates decide any defaults for an omitted ad unit id, request or
 * listener. Splash is split into preloading, which returns a SplashHandle, and showing into a
 * container, which returns an AdHandle. Every method is marked nullable, so callers must handle a
 * null handle.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class GroMoreAdEntryPoints {

  /**
   * The private constructor blocks instantiation because the class holds only static forwarding
   * methods.
   */
  private GroMoreAdEntryPoints() {
  }

  /**
   * Splash preload without a listener or ad unit id.
   */
  @Nullable
  static GroMoreSdk.SplashHandle preloadSplashAd(@NonNull Activity activity) {
    return GroMoreSplashEntryPoints.preloadSplashAd(activity);
  }

  @Nullable
  static GroMoreSdk.SplashHandle preloadSplashAd(@NonNull Activity activity,
      @Nullable GroMoreSplashListener listener) {
    return GroMoreSplashEntryPoints.preloadSplashAd(activity, listener);
  }

  /**
   * The most specific splash preload overload; both adUnitId and listener may be null.
   */
  @Nullable
  static GroMoreSdk.SplashHandle preloadSplashAd(@NonNull Activity activity,
      @Nullable String adUnitId,
      @Nullable GroMoreSplashListener listener) {
    return GroMoreSplashEntryPoints.preloadSplashAd(activity, adUnitId, listener);
  }

  /**
   * Shows a splash ad inside the given container, which is declared non-null.
   */
  @Nullable
  static GroMoreSdk.AdHandle showSplashAd(@NonNull Activity activity, @NonNull ViewGroup container) {
    return GroMoreSplashEntryPoints.showSplashAd(activity, container);
  }

  @Nullable
  static GroMoreSdk.AdHandle showSplashAd(@NonNull Activity activity, @NonNull ViewGroup container,
      @Nullable GroMoreSplashListener listener) {
    return GroMoreSplashEntryPoints.showSplashAd(activity, container, listener);
  }

  @Nullable
  static GroMoreSdk.AdHandle showSplashAd(@NonNull Activity activity, @NonNull ViewGroup container,
      @Nullable String adUnitId,
      @Nullable GroMoreSplashListener listener) {
    return GroMoreSplashEntryPoints.showSplashAd(activity, container, adUnitId, listener);
  }

  /**
   * Rewarded ad overloads follow the same pattern as splash: activity only, then with a listener,
   * then with an ad unit id.
   */
  @Nullable
  static GroMoreSdk.AdHandle showRewardedAd(@NonNull Activity activity) {
    return GroMoreRewardEntryPoints.showRewardedAd(activity);
  }

  @Nullable
  static GroMoreSdk.AdHandle showRewardedAd(@NonNull Activity activity,
      @Nullable GroMoreRewardListener listener) {
    return GroMoreRewardEntryPoints.showRewardedAd(activity, listener);
  }

  @Nullable
  static GroMoreSdk.AdHandle showRewardedAd(@NonNull Activity activity,
      @Nullable String adUnitId,
      @Nullable GroMoreRewardListener listener) {
    return GroMoreRewardEntryPoints.showRewardedAd(activity, adUnitId, listener);
  }

  /**
   * Full-screen ad overloads need no container, like the rewarded ones.
   */
  @Nullable
  static GroMoreSdk.AdHandle showFullScreenAd(@NonNull Activity activity) {
    return GroMoreFullScreenEntryPoints.showFullScreenAd(activity);
  }

  @Nullable
  static GroMoreSdk.AdHandle showFullScreenAd(@NonNull Activity activity,
      @Nullable GroMoreFullScreenListener listener) {
    return GroMoreFullScreenEntryPoints.showFullScreenAd(activity, listener);
  }

  @Nullable
  static GroMoreSdk.AdHandle showFullScreenAd(@NonNull Activity activity,
      @Nullable String adUnitId,
      @Nullable GroMoreFullScreenListener listener) {
    return GroMoreFullScreenEntryPoints.showFullScreenAd(activity, adUnitId, listener);
  }

  /**
   * Banner overloads need a container, and the fullest one takes a nullable BannerRequest instead
   * of an ad unit id string.
   */
  @Nullable
  static GroMoreSdk.AdHandle showBannerAd(@NonNull Activity activity,
      @NonNull ViewGroup container) {
    return GroMoreBannerEntryPoints.showBannerAd(activity, container);
  }

  @Nullable
  static GroMoreSdk.AdHandle showBannerAd(@NonNull Activity activity,
      @NonNull ViewGroup container,
      @Nullable GroMoreBannerListener listener) {
    return GroMoreBannerEntryPoints.showBannerAd(activity, container, listener);
  }

  @Nullable
  static GroMoreSdk.AdHandle showBannerAd(@NonNull Activity activity,
      @NonNull ViewGroup container,
      @Nullable GroMoreSdk.BannerRequest request,
      @Nullable GroMoreBannerListener listener) {
    return GroMoreBannerEntryPoints.showBannerAd(activity, container, request, listener);
  }

  /**
   * Feed overloads follow the banner pattern, and the fullest one takes a FeedRequest.
   */
  @Nullable
  static GroMoreSdk.AdHandle showFeedAd(@NonNull Activity activity,
      @NonNull ViewGroup container) {
    return GroMoreFeedEntryPoints.showFeedAd(activity, container);
  }

  @Nullable
  static GroMoreSdk.AdHandle showFeedAd(@NonNull Activity activity,
      @NonNull ViewGroup container,
      @Nullable GroMoreFeedListener listener) {
    return GroMoreFeedEntryPoints.showFeedAd(activity, container, listener);
  }

  @Nullable
  static GroMoreSdk.AdHandle showFeedAd(@NonNull Activity activity,
      @NonNull ViewGroup container,
      @Nullable GroMoreSdk.FeedRequest request,
      @Nullable GroMoreFeedListener listener) {
    return GroMoreFeedEntryPoints.showFeedAd(activity, container, request, listener);
  }

  /**
   * Draw overloads follow the same pattern, and the fullest one takes a DrawRequest.
   */
  @Nullable
  static GroMoreSdk.AdHandle showDrawAd(@NonNull Activity activity,
      @NonNull ViewGroup container) {
    return GroMoreDrawEntryPoints.showDrawAd(activity, container);
  }

  @Nullable
  static GroMoreSdk.AdHandle showDrawAd(@NonNull Activity activity,
      @NonNull ViewGroup container,
      @Nullable GroMoreDrawListener listener) {
    return GroMoreDrawEntryPoints.showDrawAd(activity, container, listener);
  }

  @Nullable
  static GroMoreSdk.AdHandle showDrawAd(@NonNull Activity activity,
      @NonNull ViewGroup container,
      @Nullable GroMoreSdk.DrawRequest request,
      @Nullable GroMoreDrawListener listener) {
    return GroMoreDrawEntryPoints.showDrawAd(activity, container, request, listener);
  }
}
