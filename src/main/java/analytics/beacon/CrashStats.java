package analytics.beacon;

import java.io.Serializable;

/**
 * CrashStats to store metadata related to App's possible crash
 * Stores whether app was crashed, time stamp, and the total play duration of app before crash
 *
 */
public class CrashStats implements Serializable {

    /**
     * Holds the crash flag as an int instead of a boolean, and toString prints it as that number.
     */
    public int crashed;
    public long timeStamp;
    public long totalDuration;

    public int getCrashed() {
        return crashed;
    }

    public void setCrashed(int crashed) {
        this.crashed = crashed;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * Prints duration first, then crashed, then timestamp, whatever order the fields are declared
     * in.
     */
    @Override
    public String toString() {
        return String.format("Total Duration : %d, Crashed : %d, Time Stamp : %d",
                totalDuration, crashed, timeStamp);
    }
}
