/*
 * Immutable value holding a playable flag, a playableAtDate and a secondsUntilPlayable count. Its
 * equals, hashCode and toString all cover these three fields.
 */
package app.text;

public final class FuturePlayability {
    public final boolean playable;
    public final long playableAtDate;
    public final long secondsUntilPlayable;

    public FuturePlayability(boolean playable, long playableAtDate, long secondsUntilPlayable) {
        this.playable = playable;
        this.playableAtDate = playableAtDate;
        this.secondsUntilPlayable = secondsUntilPlayable;
    }

    public final boolean getPlayable() {
        return this.playable;
    }

    public final long getPlayableAtDate() {
        return this.playableAtDate;
    }

    public final long getSecondsUntilPlayable() {
        return this.secondsUntilPlayable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FuturePlayability)) {
            return false;
        }
        FuturePlayability futurePlayability = (FuturePlayability) other;
        // Two instances are equal only when all three fields match; an object of any other class
        // never compares equal.
        return this.playable == futurePlayability.playable && this.playableAtDate == futurePlayability.playableAtDate && this.secondsUntilPlayable == futurePlayability.secondsUntilPlayable;
    }

    @Override
    public int hashCode() {
        // Example: playable true, playableAtDate 0 and secondsUntilPlayable 5 give (1231*31 +
        // 0)*31 + 5 = 1182996, since Boolean.hashCode(true) is 1231.
        return (((Boolean.hashCode(this.playable) * 31) + Long.hashCode(this.playableAtDate)) * 31) + Long.hashCode(this.secondsUntilPlayable);
    }

    @Override
    public String toString() {
        return "FuturePlayability(playable=" + this.playable + ", playableAtDate=" + this.playableAtDate + ", secondsUntilPlayable=" + this.secondsUntilPlayable + ')';
    }
}
