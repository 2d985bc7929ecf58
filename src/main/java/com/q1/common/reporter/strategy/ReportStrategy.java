package com.q1.common.reporter.strategy;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;

/**
 * Sends requests to one target. Called on a background thread.
 */
public interface ReportStrategy {

    StrategyResponse report(ReportRequest request);

    ReportTarget getReportTarget();
}
