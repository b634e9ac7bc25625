/*
 * Turns ad callbacks into events and delivers them. newEvent starts a builder whose revenue impact
 * comes from the status. Each per-format dispatch method first reports the event, then calls the
 * optional listener. Reporting reads the config from the shared runtime state on every call. With
 * no config, nothing is logged or reported, but the listener still runs.
 */
package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class GroMoreAdEventDispatcher {

  @NonNull private final GroMoreRuntimeState state;

  GroMoreAdEventDispatcher(@NonNull GroMoreRuntimeState state) {
    this.state = state;
  }

  /**
   * Sets the impact from the status, for example REWARD_ARRIVED gives CONFIRMED_REWARD. A caller
   * can override it by calling setRevenueImpact again before build().
   */
  @NonNull
  GroMoreAdEvent.Builder newEvent(@NonNull GroMoreAdType adType,
      @NonNull GroMoreAdStatus status,
      @Nullable String slotId) {
    return new GroMoreAdEvent.Builder(adType, status)
        .setSlotId(slotId)
        .setRevenueImpact(defaultRevenueImpact(status));
  }

  /**
   * Reporting happens before the listener, so the reporter and the log see the event even if the
   * listener throws. Exceptions thrown by the listener are not caught here.
   */
  void dispatchSplashStatus(@Nullable GroMoreSplashListener listener, @NonNull GroMoreAdEvent event) {
    reportEvent(event);
    if (listener != null) {
      listener.onStatusChanged(event);
    }
  }

  void dispatchRewardStatus(@Nullable GroMoreRewardListener listener, @NonNull GroMoreAdEvent event) {
    reportEvent(event);
    if (listener != null) {
      listener.onStatusChanged(event);
    }
  }

  void dispatchFullScreenStatus(@Nullable GroMoreFullScreenListener listener,
      @NonNull GroMoreAdEvent event) {
    reportEvent(event);
    if (listener != null) {
      listener.onStatusChanged(event);
    }
  }

  void dispatchBannerStatus(@Nullable GroMoreBannerListener listener,
      @NonNull GroMoreAdEvent event) {
    reportEvent(event);
    if (listener != null) {
      listener.onStatusChanged(event);
    }
  }

  void dispatchFeedStatus(@Nullable GroMoreFeedListener listener,
      @NonNull GroMoreAdEvent event) {
    reportEvent(event);
    if (listener != null) {
      listener.onStatusChanged(event);
    }
  }

  void dispatchDrawStatus(@Nullable GroMoreDrawListener listener,
      @NonNull GroMoreAdEvent event) {
    reportEvent(event);
    if (listener != null) {
      listener.onStatusChanged(event);
    }
  }

  @NonNull
  private GroMoreRevenueImpact defaultRevenueImpact(@NonNull GroMoreAdStatus status) {
    switch (status) {
      case SHOWN:
      case CLICKED:
      case VIDEO_COMPLETED:
      case REWARD_VERIFY:
        return GroMoreRevenueImpact.POSITIVE_SIGNAL;
      case REWARD_ARRIVED:
        return GroMoreRevenueImpact.CONFIRMED_REWARD;
      case SKIPPED:
      case ERROR:
        return GroMoreRevenueImpact.NEGATIVE_SIGNAL;
      case LOAD_START:
      case LOAD_SUCCESS:
      case CACHE_SUCCESS:
      case RENDER_SUCCESS:
      case CLOSED:
      default:
        return GroMoreRevenueImpact.NEUTRAL;
    }
  }

  private void reportEvent(@NonNull GroMoreAdEvent event) {
    // The config is read on every event, so changes to it in the shared state apply to the next
    // report.
    GroMoreSdkConfig config = state.getConfigOrNull();
    if (event == null || config == null) {
      return;
    }
    logAdEvent(config, event);
    GroMoreAdReporter reporter = config.getAdReporter();
    if (reporter == null) {
      return;
    }
    // Anything the reporter throws is swallowed so that a failing reporter cannot interrupt the
    // listener call that follows.
    try {
      reporter.onReport(event);
    } catch (Throwable ignored) {
    }
  }

  private void logAdEvent(@NonNull GroMoreSdkConfig config, @NonNull GroMoreAdEvent event) {
    // Building the log string is skipped entirely unless debug logging is enabled for this config.
    if (!GroMoreLogger.isDebugEnabled(config)) {
      return;
    }
    StringBuilder builder = new StringBuilder("Ad callback: type=")
        .append(event.getAdType())
        .append(", status=")
        .append(event.getStatus())
        .append(", slotId=")
        .append(safeForLog(event.getSlotId()))
        .append(", revenueImpact=")
        .append(event.getRevenueImpact());
    // Reward fields are added only for the two reward statuses, because on other events they keep
    // their zero or null defaults.
    if (event.getStatus() == GroMoreAdStatus.REWARD_VERIFY
        || event.getStatus() == GroMoreAdStatus.REWARD_ARRIVED) {
      builder.append(", rewardValid=")
          .append(event.isRewardValid())
          .append(", rewardAmount=")
          .append(event.getRewardAmount())
          .append(", rewardName=")
          .append(safeForLog(event.getRewardName()))
          .append(", rewardType=")
          .append(event.getRewardType());
    }
    // A code of zero is the builder default and is left out of the log line.
    if (event.getCode() != 0) {
      builder.append(", code=").append(event.getCode());
    }
    // A message that trimToNull turns into null is left out, and any remaining message is
    // sanitized before logging.
    String safeMessage = ReportPayloadSanitizer.trimToNull(event.getMessage());
    if (safeMessage != null) {
      builder.append(", message=")
          .append(ReportPayloadSanitizer.sanitizeMessage(safeMessage, ""));
    }
    GroMoreLogger.d("GroMoreAdCallback", config, builder.toString());
  }

  @NonNull
  private String safeForLog(@Nullable String value) {
    // Turns a null result from trimToNull into an empty string, so the log never prints "null".
    String safeValue = ReportPayloadSanitizer.trimToNull(value);
    return safeValue == null ? "" : safeValue;
  }
}
