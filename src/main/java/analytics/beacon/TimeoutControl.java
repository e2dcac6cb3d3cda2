/*
 * Declares callbacks for an operation's start, finish, status code and accumulated-time progress.
 */
package analytics.beacon;

public interface TimeoutControl {
	
	public void onStart();
	public void onFinish();
	public void onStatus(int statusCode);
	public void onProgress(long accumilative_time);
}
