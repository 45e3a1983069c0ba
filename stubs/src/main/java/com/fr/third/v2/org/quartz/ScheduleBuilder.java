// Stand-in for the relocated Quartz variant's ScheduleBuilder: holds the real Quartz builder.
package com.fr.third.v2.org.quartz;

public abstract class ScheduleBuilder<T extends Trigger> {
    final org.quartz.ScheduleBuilder<?> builder;

    ScheduleBuilder(org.quartz.ScheduleBuilder<?> builder) {
        this.builder = builder;
    }
}
