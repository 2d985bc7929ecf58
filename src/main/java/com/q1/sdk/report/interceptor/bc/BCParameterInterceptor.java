/*
 * Fails fast with an exception when a request targets BC_START or BC_USER without also targeting
 * THINKING_SDK, and otherwise passes the request on down the chain.
 */
package com.q1.sdk.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;

/**
 * BC上报参数检查拦截器
 */
public class BCParameterInterceptor implements ReportInterceptor {
	@Override
	public ReportResponse intercept(Chain chain) throws RuntimeException {
		ReportRequest request = chain.request();

		boolean containBc = false;
		boolean containTc = false;
		// A single pass sets both flags whatever the target order; an empty target list sets
		// neither, so the request proceeds.
		for (ReportTarget target : request.getReportTargets()) {
			if (target == ReportTarget.THINKING_SDK) {
				containTc = true;
			}
			if (target == ReportTarget.BC_START || target == ReportTarget.BC_USER) {
				containBc = true;
			}
		}
		if (containBc) {
			// BC 上报必须上报SDK数数
			if (!containTc) {
				// The exception is thrown rather than returned as a failed response, so later
				// interceptors never see the request.
				throw new RuntimeException("上报BC必须上报SDK数数，事件：" + request.getAction());
			}
		}
		return chain.proceed(request);
	}
}
