// Stand-in for the relocated Quartz variant's SchedulerException; Scheduler turns real Quartz's into it.
package com.fr.third.v2.org.quartz;

public class SchedulerException extends Exception {
    public SchedulerException(String message) {
        super(message);
    }

    public SchedulerException(String message, Throwable cause) {
        super(message, cause);
    }
}
