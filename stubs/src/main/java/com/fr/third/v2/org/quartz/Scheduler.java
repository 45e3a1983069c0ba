// Stand-in for the relocated Quartz variant's Scheduler, handing on to a real Quartz scheduler.
package com.fr.third.v2.org.quartz;

import com.fr.third.v2.org.quartz.impl.jdbcjobstore.JobStoreTX;
import com.fr.third.v2.org.quartz.impl.matchers.GroupMatcher;
import org.quartz.spi.OperableTrigger;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Quartz declares Scheduler as an interface; this stub is a concrete class that forwards to a real
 * Quartz scheduler.
 */
public class Scheduler {
    private final org.quartz.Scheduler scheduler;

    public Scheduler(org.quartz.Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void start() throws SchedulerException {
        run(scheduler::start);
    }

    public boolean isStarted() throws SchedulerException {
        return call(scheduler::isStarted);
    }

    public void shutdown() throws SchedulerException {
        run(scheduler::shutdown);
    }

    public boolean isShutdown() throws SchedulerException {
        return call(scheduler::isShutdown);
    }

    public Date scheduleJob(Trigger trigger) throws SchedulerException {
        return call(() -> scheduler.scheduleJob(trigger.trigger));
    }

    public Date scheduleJob(JobDetail jobDetail, Trigger trigger) throws SchedulerException {
        return call(() -> scheduler.scheduleJob(jobDetail.detail, trigger.trigger));
    }

    public void scheduleJob(JobDetail jobDetail, Set<? extends Trigger> triggers, boolean replace) throws SchedulerException {
        run(() -> scheduler.scheduleJob(jobDetail.detail, triggers.stream().map(t -> t.trigger).collect(Collectors.toSet()), replace));
    }

    public Set<JobKey> getJobKeys(GroupMatcher<JobKey> matcher) throws SchedulerException {
        return call(() -> scheduler.getJobKeys(org.quartz.impl.matchers.GroupMatcher.anyJobGroup())).stream()
                .filter(key -> matcher.isMatch(key.getGroup())).map(JobKey::new).collect(Collectors.toSet());
    }

    public Set<TriggerKey> getTriggerKeys(GroupMatcher<TriggerKey> matcher) throws SchedulerException {
        return call(() -> scheduler.getTriggerKeys(org.quartz.impl.matchers.GroupMatcher.anyTriggerGroup())).stream()
                .filter(key -> matcher.isMatch(key.getGroup())).map(TriggerKey::new).collect(Collectors.toSet());
    }

    public JobDetail getJobDetail(JobKey jobKey) throws SchedulerException {
        org.quartz.JobDetail detail = call(() -> scheduler.getJobDetail(jobKey.key));
        return detail == null ? null : new JobDetail(detail);
    }

    public Trigger getTrigger(TriggerKey triggerKey) throws SchedulerException {
        // A missing trigger gives a Trigger wrapping null here, where Quartz's getTrigger returns
        // null.
        return new Trigger(call(() -> scheduler.getTrigger(triggerKey.key)));
    }

    public List<Trigger> getTriggersOfJob(JobKey jobKey) throws SchedulerException {
        return call(() -> scheduler.getTriggersOfJob(jobKey.key)).stream().map(Trigger::new).collect(Collectors.toList());
    }

    public Trigger.TriggerState getTriggerState(TriggerKey triggerKey) throws SchedulerException {
        return Trigger.TriggerState.valueOf(call(() -> scheduler.getTriggerState(triggerKey.key)).name());
    }

    public boolean checkExists(JobKey jobKey) throws SchedulerException {
        return call(() -> scheduler.checkExists(jobKey.key));
    }

    public void pauseTrigger(TriggerKey triggerKey) throws SchedulerException {
        run(() -> scheduler.pauseTrigger(triggerKey.key));
    }

    public void pauseJob(JobKey jobKey) throws SchedulerException {
        run(() -> scheduler.pauseJob(jobKey.key));
    }

    public void resumeJob(JobKey jobKey) throws SchedulerException {
        run(() -> scheduler.resumeJob(jobKey.key));
    }

    public boolean unscheduleJob(TriggerKey triggerKey) throws SchedulerException {
        return call(() -> scheduler.unscheduleJob(triggerKey.key));
    }

    public boolean unscheduleJobs(List<TriggerKey> triggerKeys) throws SchedulerException {
        return call(() -> scheduler.unscheduleJobs(triggerKeys.stream().map(key -> key.key).collect(Collectors.toList())));
    }

    public boolean deleteJob(JobKey jobKey) throws SchedulerException {
        return call(() -> scheduler.deleteJob(jobKey.key));
    }

    public boolean isTriggerExecuting(String triggerName, String triggerGroup) throws SchedulerException {
        org.quartz.TriggerKey key = new org.quartz.TriggerKey(triggerName, triggerGroup);
        return call(scheduler::getCurrentlyExecutingJobs).stream().anyMatch(context -> context.getTrigger().getKey().equals(key));
    }

    /**
     * Stores the trigger again with the new appointId. Rescheduling starts a trigger over from its
     * start, so the start moves to its next fire time first, and a paused trigger is paused again.
     */
    public void changeAppointId(String oldAppointId, String newAppointId, String triggerName, String triggerGroup) throws SchedulerException {
        org.quartz.TriggerKey key = new org.quartz.TriggerKey(triggerName, triggerGroup);
        run(() -> {
            OperableTrigger trigger = (OperableTrigger) scheduler.getTrigger(key);
            // a finished trigger runs nowhere again
            if (trigger.getNextFireTime() == null) {
                return;
            }
            boolean paused = scheduler.getTriggerState(key) == org.quartz.Trigger.TriggerState.PAUSED;
            trigger.setStartTime(trigger.getNextFireTime());
            new Trigger(trigger).setAppointId(newAppointId);
            scheduler.rescheduleJob(key, trigger);
            if (paused) {
                scheduler.pauseTrigger(key);
            }
        });
    }

    /**
     * Wakes the scheduler thread, so that it looks again for due triggers, such as one due at
     * {@code time} that another node stored.
     */
    public void notify(long time) {
        try {
            JobStoreTX.signal(scheduler.getSchedulerName(), time);
        } catch (org.quartz.SchedulerException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Call<R> {
        R call() throws org.quartz.SchedulerException;
    }

    private interface Run {
        void run() throws org.quartz.SchedulerException;
    }

    /**
     * Each Quartz error is rethrown as this package's SchedulerException with the Quartz exception
     * as its cause, whereas Quartz throws its own exception directly.
     */
    private static <R> R call(Call<R> call) throws SchedulerException {
        try {
            return call.call();
        } catch (org.quartz.SchedulerException e) {
            throw new SchedulerException(e.getMessage(), e);
        }
    }

    private static void run(Run run) throws SchedulerException {
        call(() -> {
            run.run();
            return null;
        });
    }
}
