/*
 * Ad lifecycle stages from load start to error, used as event statuses.
 */
package com.fenrizo.ads.gromore;

public enum GroMoreAdStatus {
  LOAD_START,
  LOAD_SUCCESS,
  CACHE_SUCCESS,
  RENDER_SUCCESS,
  SHOWN,
  CLICKED,
  CLOSED,
  SKIPPED,
  VIDEO_COMPLETED,
  REWARD_VERIFY,
  REWARD_ARRIVED,
  ERROR
}
