/*
 * Immutable outcome of an activation attempt. It holds success and skipped flags, a source string,
 * a numeric code, an optional message, optional total, success and fail counts, and the time it
 * was resolved. Only code in this package can construct it, and every getter returns its field
 * unchanged.
 */
package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GroMoreActivationResult {
  /**
   * Public source values that callers can compare against getSource().
   */
  public static final String SOURCE_NETWORK = "network";
  public static final String SOURCE_SKIPPED = "skipped";

  private final boolean success;
  private final boolean skipped;
  @NonNull private final String source;
  private final int code;
  @Nullable private final String message;
  /**
   * The three counts are boxed so that null can mark a count that was not reported, which is
   * different from a reported zero.
   */
  @Nullable private final Integer totalCount;
  @Nullable private final Integer successCount;
  @Nullable private final Integer failCount;
  private final long resolvedAt;

  /**
   * Stores its arguments as given without validation, so the caller must pass a non-null source.
   */
  GroMoreActivationResult(
      boolean success,
      boolean skipped,
      @NonNull String source,
      int code,
      @Nullable String message,
      @Nullable Integer totalCount,
      @Nullable Integer successCount,
      @Nullable Integer failCount,
      long resolvedAt) {
    this.success = success;
    this.skipped = skipped;
    this.source = source;
    this.code = code;
    this.message = message;
    this.totalCount = totalCount;
    this.successCount = successCount;
    this.failCount = failCount;
    this.resolvedAt = resolvedAt;
  }

  public boolean isSuccess() {
    return success;
  }

  public boolean isSkipped() {
    return skipped;
  }

  @NonNull
  public String getSource() {
    return source;
  }

  public int getCode() {
    return code;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  @Nullable
  public Integer getTotalCount() {
    return totalCount;
  }

  @Nullable
  public Integer getSuccessCount() {
    return successCount;
  }

  @Nullable
  public Integer getFailCount() {
    return failCount;
  }

  public long getResolvedAt() {
    return resolvedAt;
  }
}
