/*
 * Describes a report by its id, its payload entry and a readable input stream.
 */
package com.google.firebase.crashlytics.internal.common;

import java.io.InputStream;

import report.Report;

interface ReportSource {
    String getReportId();

    Report.Payload.Entry getReportData();

    InputStream openStream();
}
