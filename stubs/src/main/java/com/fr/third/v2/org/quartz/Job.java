// Stand-in for the relocated Quartz variant's Job: Quartz itself instantiates and runs it through the bridge below.
package com.fr.third.v2.org.quartz;

public interface Job extends org.quartz.Job {
    void execute(JobExecutionContext context) throws JobExecutionException;

    @Override
    default void execute(org.quartz.JobExecutionContext context) throws org.quartz.JobExecutionException {
        execute(new JobExecutionContext(context));
    }
}
