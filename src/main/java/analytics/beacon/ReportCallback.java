/*
 * Callback that receives a report's pb, URL, context and position strings.
 */
package analytics.beacon;

public interface ReportCallback {
	void onReport(String pb, String reportUrl, String reportContext, String pos);
}
