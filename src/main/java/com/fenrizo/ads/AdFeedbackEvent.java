/*
 * Immutable record of one feedback trigger: the ad type and code id involved, the trigger
 * interval, the shown count at that moment and a millisecond timestamp. It is the value passed to
 * Navigator.openFeedback and DialogFactory.createDialog.
 */
package com.fenrizo.ads;

public final class AdFeedbackEvent {

    private final AdType adType;
    private final String codeId;
    private final int triggerInterval;
    private final int shownCount;
    private final long timestampMillis;

    public AdFeedbackEvent(AdType adType, String codeId, int triggerInterval, int shownCount, long timestampMillis) {
        this.adType = adType;
        this.codeId = codeId;
        this.triggerInterval = triggerInterval;
        this.shownCount = shownCount;
        this.timestampMillis = timestampMillis;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getTriggerInterval() {
        return triggerInterval;
    }

    public int getShownCount() {
        return shownCount;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }
}
