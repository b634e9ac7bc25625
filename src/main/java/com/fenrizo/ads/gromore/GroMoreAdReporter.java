/*
 * Receives each event that the dispatcher reports, and the dispatcher ignores any exception it
 * throws.
 */
package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;

public interface GroMoreAdReporter {
  void onReport(@NonNull GroMoreAdEvent event);
}
