// Stand-in for the relocated Quartz variant's JobKey, wrapping real Quartz's (final) JobKey.
package com.fr.third.v2.org.quartz;

public class JobKey {
    final org.quartz.JobKey key;

    JobKey(org.quartz.JobKey key) {
        this.key = key;
    }

    public static JobKey jobKey(String name, String group) {
        return new JobKey(new org.quartz.JobKey(name, group));
    }

    public String getName() {
        return key.getName();
    }

    public String getGroup() {
        return key.getGroup();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JobKey && key.equals(((JobKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
