// Stand-in for the relocated Quartz variant's TriggerBuilder, handing on to real Quartz's.
package com.fr.third.v2.org.quartz;

import java.util.Date;

/**
 * Unlike Quartz, build always yields a plain Trigger wrapper, never a SimpleTrigger, and startNow,
 * withPriority, usingJobData and withDescription are absent.
 */
public class TriggerBuilder<T extends Trigger> {
    private final org.quartz.TriggerBuilder<org.quartz.Trigger> builder = org.quartz.TriggerBuilder.newTrigger();
    private String appointId;

    public static TriggerBuilder<Trigger> newTrigger() {
        return new TriggerBuilder<>();
    }

    public TriggerBuilder<T> withIdentity(String name, String group) {
        builder.withIdentity(name, group);
        return this;
    }

    public TriggerBuilder<T> startAt(Date startTime) {
        builder.startAt(startTime);
        return this;
    }

    public TriggerBuilder<T> endAt(Date endTime) {
        builder.endAt(endTime);
        return this;
    }

    public TriggerBuilder<T> forJob(JobKey jobKey) {
        builder.forJob(jobKey.key);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TriggerBuilder<T> withSchedule(ScheduleBuilder<? extends T> scheduleBuilder) {
        builder.withSchedule((org.quartz.ScheduleBuilder) scheduleBuilder.builder);
        return this;
    }

    public TriggerBuilder<T> appointId(String appointId) {
        this.appointId = appointId;
        return this;
    }

    @SuppressWarnings("unchecked")
    public T build() {
        Trigger trigger = new Trigger(builder.build());
        trigger.setAppointId(appointId);
        return (T) trigger;
    }
}
