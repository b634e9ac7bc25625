/*
 * Builds the revenue ReportEnvironment from context and SDK config, always passing true as the
 * third argument of from.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

final class RevenueReportEnvironmentFactory {

    private RevenueReportEnvironmentFactory() {
    }

    static ReportEnvironment create(Context context, GroMoreSdkConfig sdkConfig) {
        return ReportEnvironment.from(context, sdkConfig, true);
    }
}
