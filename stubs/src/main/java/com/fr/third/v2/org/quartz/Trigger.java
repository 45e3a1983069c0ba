// Stand-in for the relocated Quartz variant's Trigger: real Quartz's, with the appointId (ids of the
// nodes that may run it, joined by "_&_") kept in its JobDataMap so that it is stored with it.
package com.fr.third.v2.org.quartz;

import java.util.Date;

public class Trigger {
    public static final String APPOINT_ID = "appointId";
    final org.quartz.Trigger trigger;

    Trigger(org.quartz.Trigger trigger) {
        this.trigger = trigger;
    }

    public TriggerKey getKey() {
        return new TriggerKey(trigger.getKey());
    }

    public Date getNextFireTime() {
        return trigger.getNextFireTime();
    }

    public Date getPreviousFireTime() {
        return trigger.getPreviousFireTime();
    }

    public String getAppointId() {
        return trigger.getJobDataMap().getString(APPOINT_ID);
    }

    public void setAppointId(String appointId) {
        if (appointId == null) {
            trigger.getJobDataMap().remove(APPOINT_ID);
        } else {
            trigger.getJobDataMap().put(APPOINT_ID, appointId);
        }
    }

    public enum TriggerState {
        NONE, NORMAL, PAUSED, COMPLETE, ERROR, BLOCKED
    }
}
