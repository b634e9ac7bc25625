/*
 * Optional AppCompat base class that requests FLAG_SECURE in onCreate and onResume through
 * DeviceSecurity and offers emulator checks that can close the app. The protection takes effect
 * only once ScreenCaptureGuard's global switch is on.
 */
package com.fenrizo.ads.security;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 可选的安全基类。
 *
 * <p>继承本类的 Activity 会在创建和恢复时申请截屏保护，并可使用模拟器检测。
 * 如果宿主已经有自己的业务基类，也可以直接调用 {@link DeviceSecurity}。</p>
 */
public class SecureBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call also records the activity, so turning the switch on later protects it without
        // waiting for onResume.
        DeviceSecurity.preventScreenCapture(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceSecurity.preventScreenCapture(this);
    }

    /**
     * 检测到模拟器/虚拟机时退出应用；否则不做任何事。
     *
     * @return 是否已触发应用退出
     */
    protected final boolean exitAppIfVirtualMachine() {
        if (!DeviceSecurity.isVirtualMachine(this)) {
            return false;
        }
        exitApp();
        return true;
    }

    /** 获取带证据的模拟器检测结果，供需要灰度/日志的调用方使用。 */
    protected final VirtualMachineDetectionResult detectVirtualMachine() {
        return DeviceSecurity.detectVirtualMachine(this);
    }

    /**
     * Tries the widest exit first and falls back on any Throwable: finishAndRemoveTask, then
     * finishAffinity, then plain finish. Subclasses may override it to change how
     * exitAppIfVirtualMachine leaves.
     */
    protected void exitApp() {
        try {
            finishAndRemoveTask();
            return;
        } catch (Throwable ignored) {
        }
        try {
            finishAffinity();
            return;
        } catch (Throwable ignored) {
        }
        finish();
    }
}
