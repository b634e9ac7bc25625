/*
 * Immutable record of one ad callback. It holds the ad type and status, a revenue impact class,
 * slot id, code, message, reward details, an optional Bundle and a timestamp. Instances are made
 * only through the nested Builder, which requires type and status and gives every other field a
 * default. Two predicates group revenueImpact into positive and negative signals for reporting
 * code.
 */
package com.fenrizo.ads.gromore;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GroMoreAdEvent {
  @NonNull private final GroMoreAdType adType;
  @NonNull private final GroMoreAdStatus status;
  @NonNull private final GroMoreRevenueImpact revenueImpact;
  @Nullable private final String slotId;
  private final int code;
  @Nullable private final String message;
  private final boolean rewardValid;
  private final int rewardAmount;
  @Nullable private final String rewardName;
  private final int rewardType;
  @Nullable private final Bundle extraInfo;
  private final long eventTimeMillis;

  /**
   * Copies the builder's current field values, so later changes to the builder do not affect this
   * event. The extraInfo Bundle reference is still shared with the builder.
   */
  private GroMoreAdEvent(@NonNull Builder builder) {
    this.adType = builder.adType;
    this.status = builder.status;
    this.revenueImpact = builder.revenueImpact;
    this.slotId = builder.slotId;
    this.code = builder.code;
    this.message = builder.message;
    this.rewardValid = builder.rewardValid;
    this.rewardAmount = builder.rewardAmount;
    this.rewardName = builder.rewardName;
    this.rewardType = builder.rewardType;
    this.extraInfo = builder.extraInfo;
    this.eventTimeMillis = builder.eventTimeMillis;
  }

  @NonNull
  public GroMoreAdType getAdType() {
    return adType;
  }

  @NonNull
  public GroMoreAdStatus getStatus() {
    return status;
  }

  @NonNull
  public GroMoreRevenueImpact getRevenueImpact() {
    return revenueImpact;
  }

  @Nullable
  public String getSlotId() {
    return slotId;
  }

  public int getCode() {
    return code;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  public boolean isRewardValid() {
    return rewardValid;
  }

  public int getRewardAmount() {
    return rewardAmount;
  }

  @Nullable
  public String getRewardName() {
    return rewardName;
  }

  public int getRewardType() {
    return rewardType;
  }

  @Nullable
  public Bundle getExtraInfo() {
    return extraInfo;
  }

  public long getEventTimeMillis() {
    return eventTimeMillis;
  }

  /**
   * Both POSITIVE_SIGNAL and CONFIRMED_REWARD count as positive. UNKNOWN and NEUTRAL make this
   * method and isNegativeRevenueSignal both return false.
   */
  public boolean isPositiveRevenueSignal() {
    return revenueImpact == GroMoreRevenueImpact.POSITIVE_SIGNAL
        || revenueImpact == GroMoreRevenueImpact.CONFIRMED_REWARD;
  }

  public boolean isNegativeRevenueSignal() {
    return revenueImpact == GroMoreRevenueImpact.NEGATIVE_SIGNAL;
  }

  public static final class Builder {
    @NonNull private final GroMoreAdType adType;
    @NonNull private final GroMoreAdStatus status;
    /**
     * Starts as UNKNOWN, so an event built without setting an impact is neither a positive nor a
     * negative signal.
     */
    @NonNull private GroMoreRevenueImpact revenueImpact = GroMoreRevenueImpact.UNKNOWN;
    @Nullable private String slotId;
    private int code;
    @Nullable private String message;
    private boolean rewardValid;
    private int rewardAmount;
    @Nullable private String rewardName;
    private int rewardType;
    @Nullable private Bundle extraInfo;
    /**
     * The timestamp is taken when the builder is created, not when build() runs, unless
     * setEventTimeMillis overrides it.
     */
    private long eventTimeMillis = System.currentTimeMillis();

    public Builder(@NonNull GroMoreAdType adType, @NonNull GroMoreAdStatus status) {
      this.adType = adType;
      this.status = status;
    }

    @NonNull
    public Builder setRevenueImpact(@Nullable GroMoreRevenueImpact revenueImpact) {
      if (revenueImpact != null) {
        this.revenueImpact = revenueImpact;
      }
      return this;
    }

    @NonNull
    public Builder setSlotId(@Nullable String slotId) {
      this.slotId = slotId;
      return this;
    }

    @NonNull
    public Builder setCode(int code) {
      this.code = code;
      return this;
    }

    @NonNull
    public Builder setMessage(@Nullable String message) {
      this.message = message;
      return this;
    }

    @NonNull
    public Builder setRewardValid(boolean rewardValid) {
      this.rewardValid = rewardValid;
      return this;
    }

    @NonNull
    public Builder setRewardAmount(int rewardAmount) {
      this.rewardAmount = rewardAmount;
      return this;
    }

    @NonNull
    public Builder setRewardName(@Nullable String rewardName) {
      this.rewardName = rewardName;
      return this;
    }

    @NonNull
    public Builder setRewardType(int rewardType) {
      this.rewardType = rewardType;
      return this;
    }

    @NonNull
    public Builder setExtraInfo(@Nullable Bundle extraInfo) {
      this.extraInfo = extraInfo;
      return this;
    }

    @NonNull
    public Builder setEventTimeMillis(long eventTimeMillis) {
      this.eventTimeMillis = eventTimeMillis;
      return this;
    }

    @NonNull
    public GroMoreAdEvent build() {
      // Can be called more than once, and each call takes a new snapshot of the builder's fields.
      return new GroMoreAdEvent(this);
    }
  }
}
