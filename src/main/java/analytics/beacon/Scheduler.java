package analytics.beacon;

import java.util.HashMap;
import java.util.Map;

// Periodic task manager
public class Scheduler extends java.util.Timer {
    public Logger host = null;
    public Map tasks = null;

    public Scheduler(Logger l) {
        super();
        this.host = l; // logging
        this.tasks = new HashMap();
    }

    public ScheduledTask getTask(String taskName) {
        return (ScheduledTask) tasks.get(taskName);
    }

    public boolean startTask(String taskName) {
        ScheduledTask st = (ScheduledTask)this.tasks.get(taskName);
        if(st != null) {
            if(!st.running) {
                // Toggle the running flag. The scheduler itself will have started the task as part of init
                st.running = true;
            }
            return true;
        }
        return false;
    }

    public boolean cancelTask(String taskName) {
        ScheduledTask st = (ScheduledTask)this.tasks.get(taskName);
        if(st != null) {
            // Holding the task's lock waits out any run already in progress, so execute never runs
            // after cancel returns.
            synchronized(st.lock) {
                // We mark the task as not running. This will ensure it won't run again
                st.running = false;
                st.cancel();
            }
            tasks.remove(taskName);
            super.purge();
            return true;
        }
        return false;
    }

    public abstract class ScheduledTask extends java.util.TimerTask {
        public boolean running = false;
        public Object lock = new Object();

        public ScheduledTask(String taskName, long intervalMillis) {
            // Scheduling happens in the constructor, so subclass fields are not yet initialised
            // when the Timer is given the task. Each timer tick still does nothing until startTask
            // sets running.
            this.schedule(taskName, intervalMillis, intervalMillis);
        }

        public ScheduledTask(String taskName, long delay, long period) {
            this.schedule(taskName, delay, period);
        }

        public abstract boolean execute();

        public final void schedule(String taskName, long delay, long period) {
            try {
                if(taskName != null && !taskName.isEmpty()) {
                // Timer rejects a period of 0. That error lands in the catch after the name has
                // already been put into the map.
                if(delay >= 0 && period >= 0) {
                    cancelTask(taskName);
                    tasks.put(taskName, this); // Store in map
                        // Schedule the Task
                        Scheduler.this.schedule(this, delay, period);
                    } else {
                        host.log('E', "Cannot add task (%s). Period/Delay invalid. Period = %d Delay = %d", taskName, period, delay);
                    }
                } else {
                    host.log('E', "Cannot add task. Invalid name");
                }
            }catch(Exception e){
                host.logException(e, 'E', "Exception while initializing scheduler name(%s)", taskName);
            }
        }

        @Override
        public void run() {
            synchronized(this.lock) {
                // Only run while the task is marked running
                if (this.running) {
                    // Execute the task and capture the return
                    boolean ret = execute();
                    // Stop running once execute returns false
                    if (!ret) {
                        this.running = false;
                    }
                }
            }
        }
    }
}
