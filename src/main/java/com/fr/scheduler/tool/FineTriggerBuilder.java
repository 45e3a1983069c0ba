/*
 * Builds Quartz triggers through a fixed chain of calls: name, then group, then start, then stop,
 * then either a ready schedule builder or a simple or cron schedule with its misfire choice, and
 * finally build. Each step interface offers only the calls allowed next. One private Steps object
 * implements all of them and returns itself, so the compiler enforces the order. Steps only stores
 * values in its fields; nothing reaches a Quartz TriggerBuilder until build.
 * fromFineTriggerProvider runs a provider's stored name, group, times and schedule through the
 * same chain.
 */
package com.fr.scheduler.tool;

import com.fr.scheduler.bean.FineTriggerProvider;
import com.fr.scheduler.enums.CronMisfireInstType;
import com.fr.scheduler.enums.FineTriggerType;
import com.fr.scheduler.enums.SimpleMisfireInstType;
import com.fr.stable.StringUtils;
import com.fr.third.v2.org.quartz.CronExpression;
import com.fr.third.v2.org.quartz.CronScheduleBuilder;
import com.fr.third.v2.org.quartz.JobKey;
import com.fr.third.v2.org.quartz.ScheduleBuilder;
import com.fr.third.v2.org.quartz.SimpleScheduleBuilder;
import com.fr.third.v2.org.quartz.Trigger;
import com.fr.third.v2.org.quartz.TriggerBuilder;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * 参考了 {@link TriggerBuilder} {@link ScheduleBuilder}
 * 本类可以直接创建 Trigger
 */
public class FineTriggerBuilder {
    /**
     * start building a new Trigger
     *
     * @return NameStep
     */
    public static NameStep newTrigger() {
        // Each call gets a fresh Steps instance, so separate chains never share state.
        return new Steps();
    }

    /**
     * The provider's start time goes through startAt, so one lying more than 30 seconds in the
     * past makes this throw IllegalArgumentException. A null stop time selects neverEnd; any other
     * value goes to stopAt, which rejects a stop before the start. The provider's own schedule
     * builder is used as is, so no misfire step is applied here.
     */
    public static Trigger fromFineTriggerProvider(FineTriggerProvider<? extends Trigger> fineTriggerProvider) {
        StopStep stopStep = FineTriggerBuilder.newTrigger()
                .withName(fineTriggerProvider.getName())
                .withGroup(fineTriggerProvider.getGroup())
                .startAt(fineTriggerProvider.getStartTime());
        TypeStep typeStep;
        if (fineTriggerProvider.getStopTime() == null) {
            typeStep = stopStep.neverEnd();
        } else {
            typeStep = stopStep.stopAt(fineTriggerProvider.getStopTime());
        }
        return typeStep
                .withSchedule(fineTriggerProvider.createSchedule())
                .build();
    }

    public interface NameStep {
        GroupStep withName(@NotNull String name);
    }

    public interface GroupStep {
        StartStep withGroup(@NotNull String group);
    }

    public interface StartStep {
        StopStep startNow();

        StopStep startAt(@NotNull Date startTime);
    }

    /**
     * onlyOnce skips TypeStep and goes straight to the simple misfire choice, because it fixes the
     * schedule itself.
     */
    public interface StopStep {
        SimpleMisfireStep onlyOnce();

        TypeStep neverEnd();

        TypeStep stopAt(@NotNull Date stopTime);
    }

    /**
     * withSchedule jumps straight to BuildStep. The simple and cron branches first make a new
     * Quartz schedule builder, which the later steps then change in place.
     */
    public interface TypeStep {
        BuildStep withSchedule(ScheduleBuilder<? extends Trigger> scheduleBuilder);

        SimpleStep simpleSchedule();

        CronMisfireStep cronSchedule(CronExpression cronExpression);

        CronMisfireStep cronSchedule(String cronExpression) throws ParseException;

        CronMisfireStep cronSchedule(CronExpression cronExpression, TimeZone timeZone);

        CronMisfireStep cronSchedule(String cronExpression, TimeZone timeZone) throws ParseException;
    }

    public interface SimpleStep {
        SimpleRepeatStep repeatWithIntervalInSeconds(int interval);

        SimpleRepeatStep repeatWithIntervalInMinutes(int interval);

        SimpleRepeatStep repeatWithIntervalInHours(int interval);

        SimpleRepeatStep repeatWithIntervalInDays(int interval);

        SimpleRepeatStep repeatWithIntervalInWeeks(int interval);
    }

    /**
     * A repeat count is the number of firings after the first one. In Quartz, -1 means repeat
     * without end.
     */
    public interface SimpleRepeatStep {
        SimpleMisfireStep repeatForever();

        SimpleMisfireStep repeatForTimes(int times);
    }

    public interface SimpleMisfireStep {
        BuildStep withSimpleDefaultMisfireInst();

        BuildStep withSimpleMisfireInst(SimpleMisfireInstType simpleMisfireInst);
    }

    public interface CronMisfireStep {
        BuildStep withCronDefaultMisfireInst();

        BuildStep withCronMisfireInst(CronMisfireInstType cronMisfireInst);
    }

    /**
     * nodeId and forJob are optional, may be called in any order, and both return the same
     * BuildStep.
     */
    public interface BuildStep {
        BuildStep nodeId(String nodeId);

        default BuildStep forJob(String jobName, String jobGroup) {
            return forJob(JobKey.jobKey(jobName, jobGroup));
        }

        BuildStep forJob(JobKey jobKey);

        Trigger build();
    }

    /**
     * Shared mutable state for one chain. Casts in the interval, repeat and misfire methods rely
     * on scheduleBuilder holding the kind that the preceding step created.
     */
    private static class Steps implements NameStep, GroupStep, StartStep, StopStep, TypeStep, SimpleStep, SimpleRepeatStep, SimpleMisfireStep, CronMisfireStep, BuildStep {
        private String name;
        private String group;
        private Date startTime;
        private Date stopTime;
        /**
         * Set to SIMPLE or CRON by the branch that creates the schedule builder. It is left unset
         * when withSchedule supplies the builder.
         */
        private FineTriggerType triggerType;


        /**
         * Passed to the Quartz builder's appointId in build. It stays null unless nodeId is
         * called.
         */
        private String nodeId;
        // JobKey of job to add later
        private JobKey jobKey;
        // used to hold all info of trigger
        private ScheduleBuilder<? extends Trigger> scheduleBuilder;

        @Override
        public GroupStep withName(@NotNull String name) {
            // StringUtils.isEmpty rejects null and "" alike, so a null name raises
            // IllegalArgumentException rather than a NullPointerException.
            if (StringUtils.isEmpty(name)) {
                throw new IllegalArgumentException("Name should not be null or empty.");
            }
            this.name = name;
            return this;
        }

        @Override
        public StartStep withGroup(@NotNull String group) {
            if (StringUtils.isEmpty(group)) {
                throw new IllegalArgumentException("Group should not be null or empty.");
            }
            this.group = group;
            return this;
        }

        @Override
        public StopStep startNow() {
            startTime = new Date();
            return this;
        }

        /**
         * The 30-second allowance keeps a start time computed a moment before this call from being
         * rejected. For example, now minus 10 s passes and now minus 31 s throws. A null argument
         * throws NullPointerException.
         */
        @Override
        public StopStep startAt(@NotNull Date startTime) {
            // 允许30秒的时间差
            if (startTime.getTime() < new Date().getTime() - 30 * 1000) {
                throw new IllegalArgumentException("Start time should be later than now.");
            }
            this.startTime = startTime;
            return this;
        }

        @Override
        public SimpleMisfireStep onlyOnce() {
            // Clears any stop time, so a one-shot trigger has no end date.
            stopTime = null;
            triggerType = FineTriggerType.SIMPLE;
            // A fresh Quartz simple schedule with no interval or repeat count set fires once,
            // because Quartz's default repeat count is 0.
            scheduleBuilder = SimpleScheduleBuilder.simpleSchedule();
            return this;
        }

        @Override
        public TypeStep neverEnd() {
            this.stopTime = null;
            return this;
        }

        @Override
        public TypeStep stopAt(@NotNull Date stopTime) {
            // startTime is always set by now, because StopStep is reachable only from startNow or
            // startAt. An equal stop and start time is accepted.
            if (stopTime.getTime() < startTime.getTime()) {
                throw new IllegalArgumentException("Stop time should be later than start time.");
            }
            this.stopTime = stopTime;
            return this;
        }

        @Override
        public BuildStep withSchedule(ScheduleBuilder<? extends Trigger> scheduleBuilder) {
            this.scheduleBuilder = scheduleBuilder;
            return this;
        }

        @Override
        public SimpleStep simpleSchedule() {
            triggerType = FineTriggerType.SIMPLE;
            // Each call replaces any earlier builder, and the interval step that follows changes
            // this one.
            scheduleBuilder = SimpleScheduleBuilder.simpleSchedule();
            return this;
        }

        @Override
        public SimpleRepeatStep repeatWithIntervalInSeconds(int interval) {
            ((SimpleScheduleBuilder) scheduleBuilder).withIntervalInSeconds(interval);
            return this;
        }

        @Override
        public SimpleRepeatStep repeatWithIntervalInMinutes(int interval) {
            ((SimpleScheduleBuilder) scheduleBuilder).withIntervalInMinutes(interval);
            return this;
        }

        @Override
        public SimpleRepeatStep repeatWithIntervalInHours(int interval) {
            ((SimpleScheduleBuilder) scheduleBuilder).withIntervalInHours(interval);
            return this;
        }

        /**
         * Days are expressed as hours: interval 2 becomes withIntervalInHours(48).
         */
        @Override
        public SimpleRepeatStep repeatWithIntervalInDays(int interval) {
            ((SimpleScheduleBuilder) scheduleBuilder).withIntervalInHours(interval * 24);
            return this;
        }

        /**
         * Weeks are likewise hours: interval 1 becomes 168 hours.
         */
        @Override
        public SimpleRepeatStep repeatWithIntervalInWeeks(int interval) {
            ((SimpleScheduleBuilder) scheduleBuilder).withIntervalInHours(interval * 24 * 7);
            return this;
        }

        @Override
        public SimpleMisfireStep repeatForever() {
            ((SimpleScheduleBuilder) scheduleBuilder).repeatForever();
            return this;
        }

        @Override
        public SimpleMisfireStep repeatForTimes(int times) {
            // -1 passes, because Quartz reads it as repeat forever. So repeatForTimes(3) gives
            // four firings in all, and repeatForTimes(0) gives one.
            if (times < -1) {
                throw new IllegalArgumentException("Repeat count should be larger than -1.");
            }
            ((SimpleScheduleBuilder) scheduleBuilder).withRepeatCount(times);
            return this;
        }

        @Override
        public CronMisfireStep cronSchedule(CronExpression cronExpression) {
            triggerType = FineTriggerType.CRON;
            // The one-argument cron overloads pin the schedule to the JVM's default time zone when
            // the chain runs, rather than Quartz resolving it later.
            scheduleBuilder = CronScheduleBuilder.cronSchedule(cronExpression);
            ((CronScheduleBuilder) scheduleBuilder).inTimeZone(TimeZone.getDefault());
            return this;
        }

        @Override
        public CronMisfireStep cronSchedule(String cronExpression) throws ParseException {
            triggerType = FineTriggerType.CRON;
            scheduleBuilder = CronScheduleBuilder.cronSchedule(new CronExpression(cronExpression));
            ((CronScheduleBuilder) scheduleBuilder).inTimeZone(TimeZone.getDefault());
            return this;
        }

        @Override
        public CronMisfireStep cronSchedule(CronExpression cronExpression, TimeZone timeZone) {
            triggerType = FineTriggerType.CRON;
            scheduleBuilder = CronScheduleBuilder.cronSchedule(cronExpression);
            ((CronScheduleBuilder) scheduleBuilder).inTimeZone(timeZone);
            return this;
        }

        @Override
        public CronMisfireStep cronSchedule(String cronExpression, TimeZone timeZone) throws ParseException {
            triggerType = FineTriggerType.CRON;
            scheduleBuilder = CronScheduleBuilder.cronSchedule(new CronExpression(cronExpression));
            ((CronScheduleBuilder) scheduleBuilder).inTimeZone(timeZone);
            return this;
        }

        /**
         * Leaves the Quartz builder's own default misfire instruction in place.
         */
        @Override
        public BuildStep withSimpleDefaultMisfireInst() {
            // do nothing
            return this;
        }

        @Override
        public BuildStep withSimpleMisfireInst(SimpleMisfireInstType simpleMisfireInst) {
            // The enum value changes the shared SimpleScheduleBuilder in place. A null argument
            // throws NullPointerException.
            simpleMisfireInst.modifySimpleScheduleBuilder((SimpleScheduleBuilder) this.scheduleBuilder);
            return this;
        }

        @Override
        public BuildStep withCronDefaultMisfireInst() {
            // do nothing
            return this;
        }

        @Override
        public BuildStep withCronMisfireInst(CronMisfireInstType cronMisfireInst) {
            // Changes the CronScheduleBuilder made by the preceding cronSchedule call in place.
            cronMisfireInst.modifyCronScheduleBuilder((CronScheduleBuilder) scheduleBuilder);
            return this;
        }

        @Override
        public BuildStep nodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        @Override
        public BuildStep forJob(JobKey jobKey) {
            this.jobKey = jobKey;
            return this;
        }

        @Override
        public Trigger build() {
            // A Quartz builder is made only here, from the fields gathered so far, so calling
            // build again reuses the same values and schedule builder.
            TriggerBuilder<Trigger> triggerBuilder = TriggerBuilder.newTrigger();
            triggerBuilder.withIdentity(name, group);
            triggerBuilder.startAt(startTime);
            // A null stopTime leaves the Quartz trigger with no end time.
            triggerBuilder.endAt(stopTime);
            // The job key is optional. Without forJob, the trigger carries no job.
            if (jobKey != null) {
                triggerBuilder.forJob(jobKey);
            }
            triggerBuilder.withSchedule(scheduleBuilder);
            triggerBuilder.appointId(nodeId);
            return triggerBuilder.build();
        }

    }
}
