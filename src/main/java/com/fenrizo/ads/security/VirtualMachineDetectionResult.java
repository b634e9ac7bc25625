/*
 * Immutable value returned by the detector, holding the verdict, the summed score, the threshold
 * it was compared against and the evidence map from source name to raw collected value. The
 * verdict is passed in by the caller and is not recomputed here from score and threshold.
 */
package com.fenrizo.ads.security;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模拟器检测结果，包含是否判定为模拟器/虚拟机、原始证据分数和证据列表。
 *
 * <p>调用方既可以直接使用 {@link #isVirtualMachine()} 做强拦截，也可以记录
 * {@link #getEvidence()} 用于误报排查或渐进式策略控制。</p>
 */
public final class VirtualMachineDetectionResult {

    private final boolean virtualMachine;
    private final int score;
    private final int threshold;
    private final Map<String, String> evidence;

    VirtualMachineDetectionResult(boolean virtualMachine, int score, int threshold,
                                  Map<String, String> evidence) {
        this.virtualMachine = virtualMachine;
        this.score = score;
        this.threshold = threshold;
        // Copied into a LinkedHashMap before wrapping, so the caller's map can change afterwards
        // without affecting the result, and iteration keeps the order in which evidence was found.
        this.evidence = Collections.unmodifiableMap(new LinkedHashMap<>(evidence));
    }

    /** 是否已判定为模拟器或虚拟机。 */
    public boolean isVirtualMachine() {
        return virtualMachine;
    }

    /** 本次检测累计的证据分数。分数越高表示越接近模拟器环境。 */
    public int getScore() {
        return score;
    }

    /** 判定一台设备是模拟器所需的最低分数。 */
    public int getThreshold() {
        return threshold;
    }

    /** 只读证据列表，key 为证据来源，value 为采集值。 */
    public Map<String, String> getEvidence() {
        return evidence;
    }

    @Override
    public String toString() {
        // Includes the evidence values, so the string carries raw device details such as
        // fingerprint and model.
        return "VirtualMachineDetectionResult{"
                + "virtualMachine=" + virtualMachine
                + ", score=" + score
                + ", threshold=" + threshold
                + ", evidence=" + evidence
                + '}';
    }
}
