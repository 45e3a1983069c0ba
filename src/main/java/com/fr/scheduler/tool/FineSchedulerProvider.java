/*
 * Declares the operations a scheduler facade offers over the bundled Quartz types: starting it
 * from a Properties set, shutting it down, adding jobs with rules for which nodes run them, and
 * querying or controlling jobs. Most name-and-group overloads are default methods that build a
 * JobKey with JobKey.jobKey and delegate to the JobKey version, so an implementation supplies only
 * the JobKey methods. isJobExecuting is the default with its own logic, built on getStateOfJob.
 */
package com.fr.scheduler.tool;

import com.fr.log.FineLoggerFactory;
import com.fr.scheduler.job.JobState;
import com.fr.third.v2.org.quartz.JobDetail;
import com.fr.third.v2.org.quartz.JobKey;
import com.fr.third.v2.org.quartz.SchedulerException;
import com.fr.third.v2.org.quartz.Trigger;
import com.fr.third.v2.org.quartz.TriggerKey;
import com.fr.third.v2.org.quartz.impl.matchers.GroupMatcher;

import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FineSchedulerProvider {
    /**
     * Receives a Properties set; the builder in this package produces one whose cluster mode and
     * provider entries are objects, not strings.
     */
    void initScheduler(Properties properties);

    boolean isStarted();

    void shutdownScheduler();

    boolean isShutdown();

    @Nullable
    Date scheduleTrigger(Trigger trigger);

    @Nullable
    Date addJob(@NotNull JobDetail job, @NotNull Trigger trigger);

    /**
     * These placement variants take the same JobDetail and Trigger and differ in which nodes may
     * run the job: a named node, a random node, a random node from a list, each listed node, or
     * every node.
     */
    @Nullable
    Date addJobRunOnSpecificNode(@NotNull JobDetail job, @NotNull Trigger trigger, @NotNull String nodeId);

    @Nullable
    Date addJobRunOnRandomNode(@NotNull JobDetail job, @NotNull Trigger trigger);

    @Nullable
    Date addJobRunOnRandomNodeIn(@NotNull JobDetail job, @NotNull Trigger trigger, String... nodeIds);

    @Nullable
    Date addJobRunOnEachNodeIn(@NotNull JobDetail job, @NotNull Trigger trigger, @NotNull String... nodeIds);

    @Nullable
    Date addJobRunOnEveryNode(@NotNull JobDetail job, @NotNull Trigger trigger);

    void notifyScheduler(long timestamp);

    void changeAppointId(String lastAppointId, String appointId) throws SchedulerException;

    void runOnce(JobKey jobKey);

    /**
     * This overload and the two-string ones below turn a name and group into a JobKey, so both
     * forms reach the same implementation.
     */
    default void runOnce(String jobName, String jobGroup) {
        runOnce(JobKey.jobKey(jobName, jobGroup));
    }

    Set<JobKey> getJobKeysByJobGroup(GroupMatcher<JobKey> matcher) throws SchedulerException;

    Set<TriggerKey> getTriggerKeysByTriggerGroup(GroupMatcher<TriggerKey> matcher) throws SchedulerException;

    default void removeJob(String jobName, String jobGroup) {
        removeJob(JobKey.jobKey(jobName, jobGroup));
    }

    void removeJob(JobKey jobKey);

    default void pauseJob(String jobName, String jobGroup) {
        pauseJob(JobKey.jobKey(jobName, jobGroup));
    }

    void pauseJob(JobKey jobKey);

    default void resumeJob(String jobName, String jobGroup) {
        resumeJob(JobKey.jobKey(jobName, jobGroup));
    }

    void resumeJob(JobKey jobKey);

    default boolean isJobExecuting(String jobName, String jobGroup){
        return isJobExecuting(JobKey.jobKey(jobName, jobGroup));
    }

    /**
     * Only SchedulerException is caught, logged and turned into false; a null state from
     * getStateOfJob raises NullPointerException instead, since equals is called on the returned
     * value.
     */
    default boolean isJobExecuting(JobKey jobKey){
        try {
            return getStateOfJob(jobKey).equals(JobState.EXECUTING);
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return false;
    }

    @Nullable
    default Date getNextFireTimeOfJob(String jobName, String jobGroup) {
        return getNextFireTimeOfJob(JobKey.jobKey(jobName, jobGroup));
    }

    @Nullable
    Date getNextFireTimeOfJob(JobKey jobKey);

    @Nullable
    default Date getPreFireTimeOfJob(String jobName, String jobGroup) {
        return getPreFireTimeOfJob(JobKey.jobKey(jobName, jobGroup));
    }

    @Nullable
    Date getPreFireTimeOfJob(JobKey jobKey);

    default boolean jobExist(String jobName, String jobGroup) {
        return jobExist(JobKey.jobKey(jobName, jobGroup));
    }

    boolean jobExist(JobKey jobKey);

    default List<Trigger> getTriggersOfJob(String jobName, String jobGroup) {
        return getTriggersOfJob(JobKey.jobKey(jobName, jobGroup));
    }

    List<Trigger> getTriggersOfJob(JobKey jobKey);

    /**
     * Unlike isJobExecuting, this overload lets SchedulerException reach the caller.
     */
    default JobState getStateOfJob(String jobName, String jobGroup) throws SchedulerException {
        return getStateOfJob(JobKey.jobKey(jobName, jobGroup));
    }

    JobState getStateOfJob(JobKey jobKey) throws SchedulerException;

    @Nullable
    default JobDetail getJobDetail(String jobName, String jobGroup) {
        return getJobDetail(JobKey.jobKey(jobName, jobGroup));
    }

    @Nullable
    JobDetail getJobDetail(JobKey jobKey);
}
