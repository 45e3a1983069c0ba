// Stand-in for the relocated Quartz variant's JobDetail, a view of real Quartz's.
package com.fr.third.v2.org.quartz;

public class JobDetail {
    final org.quartz.JobDetail detail;

    JobDetail(org.quartz.JobDetail detail) {
        this.detail = detail;
    }

    public JobKey getKey() {
        return new JobKey(detail.getKey());
    }

    @SuppressWarnings("unchecked")
    public <T extends Job> Class<T> getJobClass() {
        return (Class<T>) detail.getJobClass();
    }

    /**
     * Live: puts go into the detail's own map.
     */
    public JobDataMap getJobDataMap() {
        return new JobDataMap(detail.getJobDataMap());
    }

    public JobBuilder getJobBuilder() {
        return new JobBuilder(detail.getJobBuilder());
    }
}
