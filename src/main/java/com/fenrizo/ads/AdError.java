/*
 * Immutable description of an ad failure, the value type taken by AdCallback.onError. It carries a
 * numeric code and message, plus an optional ad type, code id and cause. The shorter constructors
 * delegate to the five-argument one and fill the omitted fields with null.
 */
package com.fenrizo.ads;

public final class AdError {

    private final int code;
    private final String message;
    private final AdType adType;
    private final String codeId;
    private final Throwable cause;

    public AdError(int code, String message) {
        this(code, message, null, null, null);
    }

    public AdError(int code, String message, AdType adType, String codeId) {
        this(code, message, adType, codeId, null);
    }

    public AdError(int code, String message, AdType adType, String codeId, Throwable cause) {
        this.code = code;
        this.message = message;
        this.adType = adType;
        this.codeId = codeId;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public Throwable getCause() {
        return cause;
    }
}
