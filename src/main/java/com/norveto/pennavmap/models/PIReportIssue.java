package com.norveto.pennavmap.models;

import com.norveto.pennavmap.enums.ReportType;

/**
 * Handed to PIEventsDelegate.onReportIssue: where in the UI the user asked to report an issue.
 */
public class PIReportIssue {
    private final ReportType reportType;

    public PIReportIssue(ReportType reportType) {
        this.reportType = reportType;
    }

    public ReportType getReportType() {
        return reportType;
    }
}
