// Stand-in for the relocated Quartz variant's JobKey, wrapping real Quartz's (final) JobKey.
package com.fr.third.v2.org.quartz;

public class JobKey extends Key<org.quartz.JobKey> {

    JobKey(org.quartz.JobKey key) {
        super(key);
    }

    public static JobKey jobKey(String name, String group) {
        return new JobKey(new org.quartz.JobKey(name, group));
    }
}
