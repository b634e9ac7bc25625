package com.fenrizo.ads.gromore;

/**
 * Implemented by the host to learn how SDK initialization ended.
 */
public interface GroMoreInitListener {
    /**
     * SDK 初始化成功回调
     */
    void onSuccess();

    /**
     * SDK 初始化失败回调
     *
     * @param code 错误码
     * @param msg  错误描述信息
     */
    void onFailure(int code, String msg);
}
