// Stand-in for the relocated Quartz variant's CronScheduleBuilder, handing on to real Quartz's.
package com.fr.third.v2.org.quartz;

import java.util.TimeZone;

/**
 * Unlike Quartz, where this builder yields CronTrigger, this stub's builder is typed to plain
 * Trigger.
 */
public class CronScheduleBuilder extends ScheduleBuilder<Trigger> {
    private final org.quartz.CronScheduleBuilder cron;

    private CronScheduleBuilder(org.quartz.CronScheduleBuilder cron) {
        super(cron);
        this.cron = cron;
    }

    public static CronScheduleBuilder cronSchedule(CronExpression cronExpression) {
        return new CronScheduleBuilder(org.quartz.CronScheduleBuilder.cronSchedule(cronExpression.expression));
    }

    public CronScheduleBuilder inTimeZone(TimeZone timeZone) {
        cron.inTimeZone(timeZone);
        return this;
    }

    public CronScheduleBuilder withMisfireHandlingInstructionDoNothing() {
        cron.withMisfireHandlingInstructionDoNothing();
        return this;
    }

    public CronScheduleBuilder withMisfireHandlingInstructionFireAndProceed() {
        cron.withMisfireHandlingInstructionFireAndProceed();
        return this;
    }

    public CronScheduleBuilder withMisfireHandlingInstructionIgnoreMisfires() {
        cron.withMisfireHandlingInstructionIgnoreMisfires();
        return this;
    }
}
