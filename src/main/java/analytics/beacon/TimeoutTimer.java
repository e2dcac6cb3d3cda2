package analytics.beacon;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements a timeout mechanism for receiving server communications.
 * While active, a timer is scheduled on start and on reset; if it expires before
 * the next reset, the listener is signaled with the pending id.
 * Timeout length is held in SdkUtils.
 */
public class TimeoutTimer implements TimeoutControl
{
	/** The timer providing the timer function. */
	public Timer timer;

	/** The listener signaled when a timeout occurs. */
	public StateListener listener;

	/** Save the timeout pending id. */
	public long pendingId = 0;

	/** General timer/timeout state machine. */
	public boolean active;
	/**
	 * awaitingResponse is true between start() and the next reset or stop(). fired marks that the
	 * current timer already signaled, so reset() does not signal twice.
	 */
	public boolean awaitingResponse;
	public boolean fired;
	public long pendingSince;
	public long lastTime;

	/**
	 * Starts the timer. NOOP if not active.
	 */
	@Override
	public void start()
	{
		if(active)
		{
			awaitingResponse = true;
			pendingSince = SdkUtils.currentTime();
			fired = false;

			scheduleTimer();
		}
	}

	/** Stops the timer. */
	@Override
	public void stop()
	{
		awaitingResponse = false;
		fired = false;

		cancelTimer();
	}

	/**
	 * Controls the timer based on state transition. Activates timer when in appropriate states.
	 * @param state new application state .
	 */
	@Override
	public void updateState(int state)
	{
		// Only states 0, 1, 2 and 6 activate the timer, and while inactive start() does nothing.
		// Leaving those states does not cancel a timer that is already scheduled.
		active = isTrackedType(state);

		if(active)
		{
			awaitingResponse = false;
		}
	}

	/**
	 * Resets the timer.
	 * If there is a timer pending, and it has not fired, signal the listener.
	 * Then stores the new pending id and reschedules the timer.
	 * @param pendingId message id of new tracked event.
	 */
	@Override
	public void reset(long pendingId)
	{
		if(awaitingResponse)
		{
			// The pending event is reported here only if the timer has not already reported it.
			if(!fired && listener != null)
				listener.onTimeout(1, this.pendingId, this.pendingSince);
		}

		this.pendingId = pendingId;
		lastTime = SdkUtils.currentTime();

		this.awaitingResponse = false;
		this.fired = false;

		// Rescheduling happens even when inactive. reset alone keeps the timer running.
		scheduleTimer();
	}

	public void setListener(StateListener listener)
	{
		this.listener = listener;
	}

	public final boolean isTrackedType(int reason)
	{
		return (reason == 6 ||
				reason == 1 ||
				reason == 2 ||
				reason == 0);
	}

	public final void cancelTimer()
	{
		if(timer != null)
			timer.cancel();
	}

	/**
	 * Schedules a timer task that fires if timeout passes without response.
	 */
	public final void scheduleTimer()
	{
		cancelTimer();

		// timer.cancel() leaves a Timer unusable, so every schedule needs a new Timer.
		timer = new Timer();

		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				if(listener != null)
				{
					// This runs on the Timer's own thread. It reads pendingId and lastTime and
					// sets fired with no synchronization against reset or stop.
					listener.onTimeout(1, pendingId, lastTime);
					fired = true;
				}
			}
		};

		// The delay is given in milliseconds. For example, 30 seconds gives 30000 ms. The long
		// multiply prevents int overflow.
		timer.schedule(task, SdkUtils.getTimeoutSeconds() * 1000L);
	}
}
