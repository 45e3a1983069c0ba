package com.fr.scheduler.bean;

import com.fr.third.v2.org.quartz.ScheduleBuilder;
import com.fr.third.v2.org.quartz.Trigger;

import java.util.Date;

/**
 * What FineTriggerBuilder.fromFineTriggerProvider needs to build a trigger; the caller implements it.
 */
public interface FineTriggerProvider<T extends Trigger> {
    String getName();

    String getGroup();

    Date getStartTime();

    /**
     * null: the trigger never ends.
     */
    Date getStopTime();

    ScheduleBuilder<T> createSchedule();
}
