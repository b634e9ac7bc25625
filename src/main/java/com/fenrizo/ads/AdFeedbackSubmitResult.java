package com.fenrizo.ads;

/**
 * Immutable outcome of a feedback submission that the server accepted. data is the response's data
 * as Gson parsed it and may be null, as may serverTimestamp; localTimeMillis is the device clock
 * when the answer arrived.
 */
public final class AdFeedbackSubmitResult {

    private final boolean success;
    private final int code;
    private final String message;
    private final Object data;
    private final Long serverTimestamp;
    private final long localTimeMillis;

    public AdFeedbackSubmitResult(boolean success,
                                  int code,
                                  String message,
                                  Object data,
                                  Long serverTimestamp,
                                  long localTimeMillis) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
        this.serverTimestamp = serverTimestamp;
        this.localTimeMillis = localTimeMillis;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public Long getServerTimestamp() {
        return serverTimestamp;
    }

    public long getLocalTimeMillis() {
        return localTimeMillis;
    }
}
