// Stand-in for the relocated Quartz variant's JobBuilder, handing on to real Quartz's.
package com.fr.third.v2.org.quartz;

/**
 * Unlike Quartz's JobBuilder, this stub offers no storeDurably, requestRecovery or
 * withDescription.
 */
public class JobBuilder {
    private final org.quartz.JobBuilder builder;

    JobBuilder(org.quartz.JobBuilder builder) {
        this.builder = builder;
    }

    public static JobBuilder newJob(Class<? extends Job> jobClass) {
        return new JobBuilder(org.quartz.JobBuilder.newJob(jobClass));
    }

    public JobBuilder withIdentity(String name, String group) {
        builder.withIdentity(name, group);
        return this;
    }

    public JobBuilder ofType(Class<? extends Job> jobClass) {
        builder.ofType(jobClass);
        return this;
    }

    public JobBuilder usingJobData(JobDataMap jobDataMap) {
        builder.usingJobData(jobDataMap.map);
        return this;
    }

    public JobDetail build() {
        return new JobDetail(builder.build());
    }
}
