/*
 * Immutable parameters for one ad request, tied to a required AdScene and assembled through a
 * Builder obtained from newBuilder. Numeric setters ignore out-of-range values rather than
 * throwing, so a bad argument keeps the previous value. The only hard failure is a null scene.
 * build() snapshots the extras into a read-only, insertion-ordered map, so one builder can produce
 * several independent requests.
 */
package com.fenrizo.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRequest {

    private final AdScene scene;
    private final int widthDp;
    private final int heightDp;
    private final int adCount;
    private final boolean muted;
    private final String userId;
    private final String rewardName;
    private final int rewardAmount;
    private final String customData;
    private final Map<String, String> extras;

    private AdRequest(Builder builder) {
        this.scene = builder.scene;
        this.widthDp = builder.widthDp;
        this.heightDp = builder.heightDp;
        this.adCount = builder.adCount;
        this.muted = builder.muted;
        this.userId = builder.userId;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
        this.customData = builder.customData;
        this.extras = Collections.unmodifiableMap(new LinkedHashMap<>(builder.extras));
    }

    public static Builder newBuilder(AdScene scene) {
        return new Builder(scene);
    }

    public AdScene getScene() {
        return scene;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getUserId() {
        return userId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getCustomData() {
        return customData;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public static final class Builder {
        private final AdScene scene;
        /**
         * Width and height stay 0 unless set, because their setters reject negative values.
         */
        private int widthDp;
        private int heightDp;
        /**
         * One ad is requested by default, and setAdCount keeps the value positive.
         */
        private int adCount = 1;
        /**
         * Requests are muted unless setMuted(false) is called.
         */
        private boolean muted = true;
        private String userId;
        private String rewardName;
        private int rewardAmount;
        private String customData;
        private final Map<String, String> extras = new LinkedHashMap<>();

        private Builder(AdScene scene) {
            // Fails fast on a null scene, so getScene on a built request never returns null.
            if (scene == null) {
                throw new IllegalArgumentException("scene == null");
            }
            this.scene = scene;
        }

        public Builder setWidthDp(int widthDp) {
            // Zero is accepted here, unlike adCount. setWidthDp(0) stores 0, while setWidthDp(-10)
            // keeps the prior value.
            if (widthDp >= 0) {
                this.widthDp = widthDp;
            }
            return this;
        }

        public Builder setHeightDp(int heightDp) {
            if (heightDp >= 0) {
                this.heightDp = heightDp;
            }
            return this;
        }

        public Builder setAdCount(int adCount) {
            // setAdCount(0) or a negative count keeps the current count, which is 1 by default.
            if (adCount > 0) {
                this.adCount = adCount;
            }
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            // Zero is allowed. A negative amount is ignored and leaves the previous amount,
            // initially 0.
            if (rewardAmount >= 0) {
                this.rewardAmount = rewardAmount;
            }
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder putExtra(String key, String value) {
            // Null keys or values are dropped silently. A repeated key overwrites the value but
            // keeps its first position in the order.
            if (key != null && value != null) {
                extras.put(key, value);
            }
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
