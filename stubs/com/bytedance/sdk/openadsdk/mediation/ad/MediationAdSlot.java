/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * MediationAdSlot: mediation settings of one request; the stand-in reads only the reward.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {

    private final String rewardName;
    private final int rewardAmount;

    private MediationAdSlot(Builder builder) {
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static final class Builder {
        private String rewardName;
        private int rewardAmount;

        /**
         * Accepted and not read: the stand-in plays no sound.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        /**
         * Accepted and not read.
         */
        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
