// Stand-in for the relocated Quartz variant's JobExecutionContext, a view of real Quartz's context.
package com.fr.third.v2.org.quartz;

public class JobExecutionContext {
    private final org.quartz.JobExecutionContext context;

    JobExecutionContext(org.quartz.JobExecutionContext context) {
        this.context = context;
    }

    public JobDetail getJobDetail() {
        return new JobDetail(context.getJobDetail());
    }
}
