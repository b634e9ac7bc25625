package com.fenrizo.ads.security;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 设备安全策略入口。
 *
 * <p>这里只提供同步且可预期的本地安全能力：模拟器判定和截屏/录屏阻断。</p>
 */
public final class DeviceSecurity {

    private DeviceSecurity() {}

    /**
     * 判断当前设备是否为模拟器或虚拟机。
     */
    public static boolean isVirtualMachine(Context context) {
        // Each call collects a fresh snapshot, reading files, system properties and package info.
        // Callers that check repeatedly may keep one result.
        return detectVirtualMachine(context).isVirtualMachine();
    }

    /**
     * 获取带证据的模拟器检测结果，便于调用方记录、灰度或人工复核。
     */
    public static VirtualMachineDetectionResult detectVirtualMachine(Context context) {
        return VirtualMachineDetector.detect(context);
    }

    /**
     * 阻止指定 Activity 被截屏、录屏或出现在系统最近任务预览中。
     */
    public static void preventScreenCapture(Activity activity) {
        ScreenCaptureGuard.prevent(activity);
    }

    /**
     * 允许指定 Activity 被截屏/录屏。
     */
    public static void allowScreenCapture(Activity activity) {
        ScreenCaptureGuard.allow(activity);
    }

    /**
     * 按开关设置 Activity 的截屏保护。
     */
    public static void setScreenCaptureBlocked(Activity activity, boolean blocked) {
        ScreenCaptureGuard.setBlocked(activity, blocked);
    }

    /**
     * 登记生命周期回调，自动阻止后续创建的所有 Activity 被截屏/录屏采集。
     */
    public static ScreenCaptureGuard.Registration installScreenCaptureGuard(Application application) {
        // The global switch in ScreenCaptureGuard is off by default. While it is off, the
        // installed callbacks add no FLAG_SECURE.
        return ScreenCaptureGuard.install(application);
    }
}
