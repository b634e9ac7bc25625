/*
 * Pairs an AdType with a code id through named static factories that each fix the type. reward and
 * rewarded are two names for the same REWARDED scene. The private constructor rejects a null type,
 * which the factories never pass, while the code id is stored as given, null included.
 */
package com.fenrizo.ads;

public final class AdScene {

    private final AdType type;
    private final String codeId;

    private AdScene(AdType type, String codeId) {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }
        this.type = type;
        this.codeId = codeId;
    }

    public static AdScene splash(String codeId) {
        return new AdScene(AdType.SPLASH, codeId);
    }

    public static AdScene reward(String codeId) {
        return new AdScene(AdType.REWARDED, codeId);
    }

    public static AdScene rewarded(String codeId) {
        return reward(codeId);
    }

    public static AdScene fullScreen(String codeId) {
        return new AdScene(AdType.FULL_SCREEN, codeId);
    }

    public static AdScene banner(String codeId) {
        return new AdScene(AdType.BANNER, codeId);
    }

    public static AdScene feed(String codeId) {
        return new AdScene(AdType.FEED, codeId);
    }

    public static AdScene draw(String codeId) {
        return new AdScene(AdType.DRAW, codeId);
    }

    public AdType getType() {
        return type;
    }

    public String getCodeId() {
        return codeId;
    }
}
