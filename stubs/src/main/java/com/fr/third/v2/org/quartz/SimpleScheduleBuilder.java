// Stand-in for the relocated Quartz variant's SimpleScheduleBuilder, handing on to real Quartz's.
package com.fr.third.v2.org.quartz;

/**
 * Unlike Quartz, where this builder yields a SimpleTrigger, it is typed to the plain Trigger, and
 * it offers none of Quartz's millisecond intervals or shortcuts such as repeatSecondlyForever.
 */
public class SimpleScheduleBuilder extends ScheduleBuilder<Trigger> {
    private final org.quartz.SimpleScheduleBuilder simple;

    private SimpleScheduleBuilder(org.quartz.SimpleScheduleBuilder simple) {
        super(simple);
        this.simple = simple;
    }

    public static SimpleScheduleBuilder simpleSchedule() {
        return new SimpleScheduleBuilder(org.quartz.SimpleScheduleBuilder.simpleSchedule());
    }

    public SimpleScheduleBuilder withIntervalInSeconds(int seconds) {
        simple.withIntervalInSeconds(seconds);
        return this;
    }

    public SimpleScheduleBuilder withIntervalInMinutes(int minutes) {
        simple.withIntervalInMinutes(minutes);
        return this;
    }

    public SimpleScheduleBuilder withIntervalInHours(int hours) {
        simple.withIntervalInHours(hours);
        return this;
    }

    public SimpleScheduleBuilder repeatForever() {
        simple.repeatForever();
        return this;
    }

    public SimpleScheduleBuilder withRepeatCount(int count) {
        simple.withRepeatCount(count);
        return this;
    }

    public SimpleScheduleBuilder withMisfireHandlingInstructionFireNow() {
        simple.withMisfireHandlingInstructionFireNow();
        return this;
    }

    public SimpleScheduleBuilder withMisfireHandlingInstructionIgnoreMisfires() {
        simple.withMisfireHandlingInstructionIgnoreMisfires();
        return this;
    }

    public SimpleScheduleBuilder withMisfireHandlingInstructionNextWithExistingCount() {
        simple.withMisfireHandlingInstructionNextWithExistingCount();
        return this;
    }

    public SimpleScheduleBuilder withMisfireHandlingInstructionNextWithRemainingCount() {
        simple.withMisfireHandlingInstructionNextWithRemainingCount();
        return this;
    }

    public SimpleScheduleBuilder withMisfireHandlingInstructionNowWithExistingCount() {
        simple.withMisfireHandlingInstructionNowWithExistingCount();
        return this;
    }

    public SimpleScheduleBuilder withMisfireHandlingInstructionNowWithRemainingCount() {
        simple.withMisfireHandlingInstructionNowWithRemainingCount();
        return this;
    }
}
