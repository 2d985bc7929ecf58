/*
 * Rejects a report request whose action is in a locally cached blacklist, and otherwise hands it
 * on down the interceptor chain. The blacklist is read on every call from shared preferences under
 * "report_black_events" as a JSON array of action strings.
 */
package com.q1.sdk.report.interceptor;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.LogUtils;

import java.util.List;

public class BlackListCheckInterceptor implements ReportInterceptor {
	public static final String Q1SDK_BLACK = "Q1SDK_BLACK";

	@Override
	public ReportResponse intercept(Chain chain) throws RuntimeException {
		ReportRequest request = chain.request();
		String action = request.getAction();
		LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.intercept, action: " + action);
		// 当前上报数据的 action 是否在本地的黑名单中
		if (actionInBlackList(action)) {
			// 在黑名单中，直接返回失败
			return new ReportResponse.ReportResponseBuilder().request(request).msg("action in black list").code(-1).build();
		}
		// Only actions that are empty or not found in the list reach later interceptors.
		return chain.proceed(request);
	}

	private boolean actionInBlackList(String action) {
		if (TextUtils.isEmpty(action)) {
			LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.actionInBlackList, param action is empty");
			return false;
		}
		// The list is read again for each request, so an updated cached list applies to the next
		// report.
		String reportBlackList = Q1CacheUtils.getSPreferencesData("report_black_events", String.class);
		LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.actionInBlackList, reportBlackList:" + reportBlackList);
		if (TextUtils.isEmpty(reportBlackList)) {
			LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.actionInBlackList, reportBlackList is empty");
			return false;
		}
		List<String> blackList = GsonUtils.toBean(reportBlackList, new TypeToken<List<String>>() {
		}.getType());
		// A cached value that parses to null counts as no blacklist, so the request is allowed.
		if (null == blackList) {
			return false;
		}
		// Matching is exact and case-sensitive: with a cached list ["login","pay"], action "pay"
		// is blocked but "Pay" passes.
		return blackList.contains(action);
	}
}
