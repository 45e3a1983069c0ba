/*
 * Wraps one process-wide Quartz scheduler that registers this node with a cluster provider and
 * then adds, pauses, resumes, removes and reports on jobs. A job is pinned to nodes by setting the
 * trigger's appointId to node ids joined with "_&_". A job meant for each of several nodes is
 * rebuilt as a FineDispatchJob, with its own class and target nodes kept in the job data map.
 * initScheduler has to run first, since most calls use the scheduler field with no null check, and
 * shutdownScheduler sets it back to null. changeAppointId rewrites a renamed node's id in both
 * kinds of targeting.
 */
package com.fr.scheduler.tool;

import com.fr.log.FineLoggerFactory;
import com.fr.scheduler.cluster.ClusterMode;
import com.fr.scheduler.cluster.FineQuartzClusterUtils;
import com.fr.scheduler.cluster.FineSchedulerClusterProvider;
import com.fr.scheduler.job.FineDispatchJob;
import com.fr.scheduler.job.FineJob;
import com.fr.scheduler.job.JobState;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.third.v2.org.quartz.JobDetail;
import com.fr.third.v2.org.quartz.JobKey;
import com.fr.third.v2.org.quartz.Scheduler;
import com.fr.third.v2.org.quartz.SchedulerException;
import com.fr.third.v2.org.quartz.Trigger;
import com.fr.third.v2.org.quartz.TriggerKey;
import com.fr.third.v2.org.quartz.impl.StdSchedulerFactory;
import com.fr.third.v2.org.quartz.impl.matchers.GroupMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FineScheduler implements FineSchedulerProvider {
    /**
     * Eager singleton. The private constructor means every caller shares this instance and its
     * scheduler field.
     */
    private static final FineScheduler INSTANCE = new FineScheduler();
    /**
     * Null before initScheduler, after a successful shutdown, and also when the factory fails to
     * produce a scheduler.
     */
    private Scheduler scheduler = null;

    public static FineScheduler getInstance() {
        return INSTANCE;
    }

    private FineScheduler() {

    }

    @Override
    public void initScheduler(Properties properties) {
        // Cluster settings come from the same Properties and are applied before the factory is
        // built. This step is outside the try, so its exceptions, such as a ClassCastException
        // from a wrongly typed entry, reach the caller instead of being logged.
        initCluster(properties);
        try {
            StdSchedulerFactory factory = new StdSchedulerFactory(properties);
            scheduler = factory.getScheduler();
            scheduler.start();
            FineLoggerFactory.getLogger().info("Scheduler has been started.");
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("Scheduler start error", e);
        }
    }

    @Override
    public boolean isStarted() {
        if (scheduler == null) {
            return false;
        }
        try {
            return scheduler.isStarted();
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void shutdownScheduler() {
        if (scheduler == null) {
            return;
        }
        // The node is unregistered before the scheduler shuts down, outside the try. If shutdown
        // throws, the field stays non-null while the node is already unregistered.
        shutdownCluster();
        try {
            scheduler.shutdown();
            scheduler = null;
            FineLoggerFactory.getLogger().info("Scheduler has been shutdown.");
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    @Override
    public boolean isShutdown() {
        if (scheduler == null) {
            return true;
        }
        try {
            return scheduler.isShutdown();
        } catch (Exception ignored) {
            // A null scheduler counts as shut down, but a failed query returns false.
            return false;
        }
    }

    @Deprecated
    public Scheduler getScheduler() {
        // Hands out the raw scheduler, which is null until initScheduler succeeds.
        return scheduler;
    }

    @Override
    @Nullable
    public Date scheduleTrigger(Trigger trigger) {
        try {
            // This overload needs the trigger's job to be stored already. It returns the first
            // fire time, or null when scheduling fails.
            return scheduler.scheduleJob(trigger);
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error("Schedule trigger failed.", e);
            return null;
        }
    }

    @Override
    @Nullable
    public Date addJob(@NotNull JobDetail jobDetail, @NotNull Trigger trigger) {
        try {
            return scheduler.scheduleJob(jobDetail, trigger);
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error("Add job failed.", e);
            return null;
        }
    }

    @Override
    @Nullable
    public Date addJobRunOnSpecificNode(@NotNull JobDetail jobDetail, @NotNull Trigger trigger, @NotNull String nodeId) {
        // Pinning to a node is refused outside cluster mode.
        if (!FineQuartzClusterUtils.getInstance().isCluster()) {
            FineLoggerFactory.getLogger().error("Unable to add job run on specific node in standalone mode.");
            return null;
        }
        // The caller's trigger is changed in place and keeps this appointId even if addJob then
        // fails.
        trigger.setAppointId(nodeId);
        Date date = addJob(jobDetail, trigger);
        // Other nodes are told the first fire time, but only when the add succeeded and the target
        // is not this node.
        notifyOtherScheduler(date, nodeId);
        return date;
    }

    @Override
    @Nullable
    public Date addJobRunOnRandomNode(@NotNull JobDetail jobDetail, @NotNull Trigger trigger) {
        // No appointId is set and there is no standalone check, so this behaves exactly like
        // addJob.
        return addJob(jobDetail, trigger);
    }

    @Override
    @Nullable
    public Date addJobRunOnRandomNodeIn(@NotNull JobDetail jobDetail, @NotNull Trigger trigger, String... nodes) {
        if (!FineQuartzClusterUtils.getInstance().isCluster()) {
            FineLoggerFactory.getLogger().error("Unable to add job run on random node in some nodes in standalone mode.");
            return null;
        }
        if (ArrayUtils.isEmpty(nodes)) {
            FineLoggerFactory.getLogger().error("Nodes should not be empty in [addJobRunOnRandomNodeIn].");
            return null;
        }
        // For example, nodes {"a","b"} give the appointId "a_&_b", which appointIdContains later
        // matches segment by segment.
        trigger.setAppointId(StringUtils.join("_&_", nodes));
        Date date = addJob(jobDetail, trigger);
        // Every listed node except the current one is notified.
        notifyOtherScheduler(date, nodes);
        return date;
    }

    @Override
    @Nullable
    public Date addJobRunOnEachNodeIn(@NotNull JobDetail jobDetail, @NotNull Trigger trigger, @NotNull String... nodes) {
        if (!FineQuartzClusterUtils.getInstance().isCluster()) {
            FineLoggerFactory.getLogger().error("Unable to add job run on each node in some nodes in standalone mode.");
            return null;
        }
        // The original class goes under NODE_JOB_CLASS and the joined node list under
        // NODE_TO_DISPATCH. The detail is then rebuilt from its own builder with FineDispatchJob
        // as its class and added without an appointId. Unlike addJobRunOnRandomNodeIn, nodes is
        // not checked here, and an empty array stores an empty string.
        Class<? extends FineJob> originalJobClass = jobDetail.getJobClass();
        jobDetail.getJobDataMap().put("NODE_JOB_CLASS", originalJobClass);
        jobDetail.getJobDataMap().put("NODE_TO_DISPATCH", String.join("_&_", nodes));
        jobDetail = jobDetail.getJobBuilder().ofType(FineDispatchJob.class).build();
        return addJobRunOnRandomNode(jobDetail, trigger);
    }

    @Override
    @Nullable
    public Date addJobRunOnEveryNode(@NotNull JobDetail jobDetail, @NotNull Trigger trigger) {
        if (!FineQuartzClusterUtils.getInstance().isCluster()) {
            FineLoggerFactory.getLogger().error("Unable to add job run on every node in standalone mode.");
            return null;
        }
        Class<? extends FineJob> originalJobClass = jobDetail.getJobClass();
        jobDetail.getJobDataMap().put("NODE_JOB_CLASS", originalJobClass);
        // The literal "DISPATCH_TO_ALL_NODES" takes the place of a node list. displayAllJobs
        // recognises it, and changeAppointId never matches it against a real node id.
        jobDetail.getJobDataMap().put("NODE_TO_DISPATCH", "DISPATCH_TO_ALL_NODES");
        jobDetail = jobDetail.getJobBuilder().ofType(FineDispatchJob.class).build();
        return addJobRunOnRandomNode(jobDetail, trigger);
    }

    @Override
    public void notifyScheduler(long time) {
        scheduler.notify(time);
        FineLoggerFactory.getLogger().error("This node {} notified {}.", FineQuartzClusterUtils.getInstance().getCurrentNodeId(), time);
    }

    /**
     * Diagnostic dump that logs every job and how each of its triggers targets nodes. A trigger's
     * appointId is checked first, then the dispatch data of a FineDispatchJob, and anything else
     * is reported as running on a random node.
     */
    public void displayAllJobs() {
        // 输出
        try {
            Set<JobKey> jobKeys = scheduler.getJobKeys(GroupMatcher.anyGroup());
            int jobIndex = 0;
            for (JobKey jobKey : jobKeys) {
                JobDetail jobDetail = scheduler.getJobDetail(jobKey);
                List<? extends Trigger> triggersOfJob = scheduler.getTriggersOfJob(jobKey);
                FineLoggerFactory.getLogger().error("Job " + jobIndex);
                FineLoggerFactory.getLogger().error("\tName {} Group {}", jobKey.getName(), jobKey.getGroup());
                int triggerIndex = 0;
                for (Trigger trigger : triggersOfJob) {
                    FineLoggerFactory.getLogger().error("\t\tTrigger " + triggerIndex++);
                    String appointId = trigger.getAppointId();
                    if (!StringUtils.isEmpty(appointId)) {
                        String[] nodes = appointId.split("_&_");
                        FineLoggerFactory.getLogger().error("\t\t\twill run on random node in {}.", Arrays.toString(nodes));
                        continue;
                    }
                    if (jobDetail.getJobClass().equals(FineDispatchJob.class)) {
                        String nodeToDispatch = jobDetail.getJobDataMap().getString("NODE_TO_DISPATCH");
                        if (StringUtils.equals(nodeToDispatch, "DISPATCH_TO_ALL_NODES")) {
                            FineLoggerFactory.getLogger().error("\t\t\twill run on all nodes.");
                            continue;
                        }
                        // For example, "a_&_b" is logged as [a, b].
                        String[] nodes = nodeToDispatch.split("_&_");
                        FineLoggerFactory.getLogger().error("\t\t\twill run on all nodes in {}.", Arrays.toString(nodes));
                        continue;
                    }
                    FineLoggerFactory.getLogger().error("\t\t\twill run on random node.");
                }
                jobIndex++;
            }
        } catch (SchedulerException exception) {
            FineLoggerFactory.getLogger().error(exception.getMessage(), exception);
        }
    }

    @Override
    public void changeAppointId(String oldId, String newId) throws SchedulerException {
        FineLoggerFactory.getLogger().info("Change appointId from {} to {}.", oldId, newId);

        FineLoggerFactory.getLogger().info("Change appointId for normal job trigger.");

        // 修改普通任务的appointId
        Set<TriggerKey> triggerKeys = scheduler.getTriggerKeys(GroupMatcher.triggerGroupNotStartsWith("NODE_TRIGGER_"));
        // Only triggers whose group does not start with "NODE_TRIGGER_" are examined, and a
        // matching appointId is rewritten through scheduler.changeAppointId.
        FineLoggerFactory.getLogger().info("Normal job trigger count {}.", triggerKeys.size());
        for (TriggerKey key : triggerKeys) {
            Trigger trigger = scheduler.getTrigger(key);
            String appointId = trigger.getAppointId();
            // For example, with appointId "a_&_b_&_c", oldId "b" and newId "x", the inner-segment
            // case matches and the new appointId is "a_&_x_&_c".
            if (appointIdContains(appointId, oldId)) {
                // This cannot hit the exception in changeNodeIdInAppointId, because
                // appointIdContains has just passed and checks the same four cases.
                String newAppointId = changeNodeIdInAppointId(appointId, oldId, newId);
                scheduler.changeAppointId(appointId, newAppointId, key.getName(), key.getGroup());
                // The log shows the node ids being swapped, not the whole appointId.
                FineLoggerFactory.getLogger().info("AppointID changes from {} to {} for trigger {}.", oldId, newId, trigger.getKey());
            }
        }

        FineLoggerFactory.getLogger().info("Change appointId for dispatch job.");

        // 修改交给其它节点执行的任务的appointId
        Set<JobKey> jobKeys = scheduler.getJobKeys(GroupMatcher.jobGroupNotStartsWith("NODE_JOB_"));
        // Looks at jobs outside groups starting with "NODE_JOB_". Only FineDispatchJob instances
        // whose NODE_TO_DISPATCH list contains oldId are changed.
        FineLoggerFactory.getLogger().info("Dispatch job count {}.", jobKeys.size());
        for (JobKey key : jobKeys) {
            JobDetail job = scheduler.getJobDetail(key);
            if (job.getJobClass().equals(FineDispatchJob.class)) {
                String dispatchTo = job.getJobDataMap().getString("NODE_TO_DISPATCH");
                if (appointIdContains(dispatchTo, oldId)) {
                    // 暂停这个任务
                    List<? extends Trigger> triggersOfJob = scheduler.getTriggersOfJob(key);
                    // The trigger list is captured before unscheduling so that the same triggers
                    // can be attached again once the job is re-added.
                    scheduler.unscheduleJobs(triggersOfJob.stream().map(Trigger::getKey).collect(Collectors.toList()));
                    FineLoggerFactory.getLogger().info("Dispatch job {} unscheduled.", key.toString());

                    // 修改
                    String newDispatchTo = changeNodeIdInAppointId(dispatchTo, oldId, newId);
                    job.getJobDataMap().put("NODE_TO_DISPATCH", newDispatchTo);
                    scheduler.deleteJob(key);
                    FineLoggerFactory.getLogger().info("Dispatch job {} deleted.", key.toString());

                    // The job with its updated NODE_TO_DISPATCH is stored again with its earlier
                    // triggers. replace=true overwrites anything still stored under these keys.
                    scheduler.scheduleJob(job, new HashSet<>(triggersOfJob), true);
                    FineLoggerFactory.getLogger().info("Dispatch job {} re-added after changing NODE_TO_DISPATCH from {} to {}.", key, dispatchTo, newDispatchTo);
                }
            }
        }

        FineLoggerFactory.getLogger().info("AppointID changed from {} to {}.", oldId, newId);
    }

    @Override
    public void runOnce(JobKey jobKey) {
        // The one-shot trigger's key is built from the job's name and group. If the earlier
        // one-shot trigger is still stored, a second call collides on that key and the failure is
        // only logged.
        Trigger trigger = FineTriggerBuilder.newTrigger()
                .withName("onceTrigger" + jobKey.getName())
                .withGroup("onceTrigger" + jobKey.getGroup())
                .startNow()
                .onlyOnce()
                .withSimpleDefaultMisfireInst()
                .forJob(jobKey)
                .build();
        try {
            scheduler.scheduleJob(trigger);
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error("Run job once failed: " + e.getMessage(), e);
        }
    }

    @Override
    public Set<JobKey> getJobKeysByJobGroup(GroupMatcher<JobKey> matcher) throws SchedulerException {
        // Unlike most methods here, scheduler errors are thrown to the caller, not logged.
        return scheduler.getJobKeys(matcher);
    }

    @Override
    public Set<TriggerKey> getTriggerKeysByTriggerGroup(GroupMatcher<TriggerKey> matcher) throws SchedulerException {
        return scheduler.getTriggerKeys(matcher);
    }

    @Override
    public void removeJob(JobKey jobKey) {
        try {
            // Each trigger is paused and unscheduled before the job is deleted. Any exception
            // stops the sequence part way and is only logged.
            List<? extends Trigger> triggers = scheduler.getTriggersOfJob(jobKey);
            for (Trigger trigger : triggers) {
                scheduler.pauseTrigger(trigger.getKey());
                scheduler.unscheduleJob(trigger.getKey());
            }
            scheduler.deleteJob(jobKey);
            FineLoggerFactory.getLogger().info("Job {} removed.", jobKey.toString());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    @Override
    public void pauseJob(JobKey jobKey) {
        try {
            scheduler.pauseJob(jobKey);
            FineLoggerFactory.getLogger().info("Job {} paused.", jobKey.toString());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    @Override
    public void resumeJob(JobKey jobKey) {
        try {
            scheduler.resumeJob(jobKey);
            FineLoggerFactory.getLogger().info("Job {} resumed.", jobKey.toString());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    @Override
    public Date getNextFireTimeOfJob(JobKey jobKey) {
        // getTriggersOfJob returns an empty list on error, so an error also gives null. With
        // triggers next firing at 10:00 and 09:30, the result is 09:30. Triggers with no next fire
        // time are skipped.
        List<? extends Trigger> triggersOfJob = getTriggersOfJob(jobKey);
        if (!triggersOfJob.isEmpty()) {
            return triggersOfJob
                    .stream()
                    .map(Trigger::getNextFireTime)
                    .filter(Objects::nonNull)
                    .min(Date::compareTo)
                    .orElse(null);
        }
        return null;
    }

    @Override
    public Date getPreFireTimeOfJob(JobKey jobKey) {
        // Latest previous fire time across the job's triggers, or null if none has fired.
        List<? extends Trigger> triggersOfJob = getTriggersOfJob(jobKey);
        if (!triggersOfJob.isEmpty()) {
            return triggersOfJob
                    .stream()
                    .map(Trigger::getPreviousFireTime)
                    .filter(Objects::nonNull)
                    .max(Date::compareTo)
                    .orElse(null);
        }
        return null;
    }

    @Override
    public boolean jobExist(JobKey jobKey) {
        try {
            // A failed existence check is reported as "does not exist".
            return scheduler.checkExists(jobKey);
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            return false;
        }
    }

    @Override
    public List<Trigger> getTriggersOfJob(JobKey jobKey) {
        // Always returns a mutable list, which is empty when the lookup fails.
        List<Trigger> triggers = new ArrayList<>();
        try {
            triggers = new ArrayList<>(scheduler.getTriggersOfJob(jobKey));
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return triggers;
    }

    @Override
    public JobState getStateOfJob(JobKey jobKey) throws SchedulerException {
        // Checks run in a fixed order: per-node copies, existence, any paused trigger, any
        // executing trigger, then completion. For job "report" in group "daily", a node job whose
        // group starts with "NODE_JOB_daily_&_" and whose name contains "NODE_JOB_report_&_" means
        // EXECUTING.
        Set<JobKey> nodeJobKeys = scheduler.getJobKeys(GroupMatcher.jobGroupStartsWith("NODE_JOB_" + jobKey.getGroup() + "_&_"));
        for (JobKey nodeJobKey : nodeJobKeys) {
            if (nodeJobKey.getName().contains("NODE_JOB_" + jobKey.getName() + "_&_")) {
                return JobState.EXECUTING;
            }
        }
        // jobExist also returns false on error, so a failed lookup is read as COMPLETED.
        if (!jobExist(jobKey)) {
            return JobState.COMPLETED;
        }
        List<? extends Trigger> triggersOfJob = getTriggersOfJob(jobKey);

        // 任一暂停
        for (Trigger trigger : triggersOfJob) {
            Trigger.TriggerState triggerState = scheduler.getTriggerState(trigger.getKey());
            if (triggerState == Trigger.TriggerState.PAUSED) {
                return JobState.PAUSED;
            }
        }

        // 执行中
        for (Trigger trigger : triggersOfJob) {
            if (scheduler.isTriggerExecuting(trigger.getKey().getName(), trigger.getKey().getGroup())) {
                return JobState.EXECUTING;
            }
        }

        // 已完成
        if (triggersOfJob.isEmpty()) {
            return JobState.COMPLETED;
        }
        // Only a job with exactly one trigger can be seen as COMPLETE here. With two or more
        // triggers the result falls through to RUNNING.
        if (triggersOfJob.size() == 1 && scheduler.getTriggerState(triggersOfJob.get(0).getKey()) == Trigger.TriggerState.COMPLETE) {
            return JobState.COMPLETED;
        }
        return JobState.RUNNING;
    }

    @Override
    public JobDetail getJobDetail(JobKey jobKey) {
        try {
            return scheduler.getJobDetail(jobKey);
        } catch (SchedulerException exception) {
            // Errors give null with no log entry.
            return null;
        }
    }

    private void initCluster(Properties properties) {
        // "clusterMode" and "clusterProvider" hold objects, so they must be stored with put; the
        // casts fail on other types. The node id is read from the jobStore currentId property and
        // registered with the provider.
        FineQuartzClusterUtils.getInstance().setMode((ClusterMode) properties.get("clusterMode"));
        FineQuartzClusterUtils.getInstance().setClusterProvider((FineSchedulerClusterProvider) properties.get("clusterProvider"));
        FineQuartzClusterUtils.getInstance().setCurrentNodeId(properties.getProperty("com.fr.third.v2.org.quartz.jobStore.currentId"));
        FineQuartzClusterUtils.getInstance().getClusterProvider().register(properties.getProperty("com.fr.third.v2.org.quartz.jobStore.currentId"));
    }

    private void shutdownCluster() {
        // Mirrors initCluster: the current node is unregistered, then the shared cluster state is
        // reset.
        FineQuartzClusterUtils.getInstance().getClusterProvider().unregister(FineQuartzClusterUtils.getInstance().getCurrentNodeId());
        FineQuartzClusterUtils.getInstance().reset();
    }

    /**
     * 通知nodeIds中各节点，将在指定时间触发任务。
     *
     * @param time    指定的那一个时间点
     * @param nodeIds 节点
     */
    private void notifyOtherScheduler(@Nullable Date time, String... nodeIds) {
        // A null time means the add failed, so there is nothing to announce.
        if (time == null) {
            return;
        }
        for (String nodeId : nodeIds) {
            if (!nodeId.equals(FineQuartzClusterUtils.getInstance().getCurrentNodeId())) {
                // fireLater is computed only for the log line. The provider receives the absolute
                // fire time in epoch milliseconds, and a failure for one node is logged without
                // stopping the loop.
                long fireLater = time.getTime() - new Date().getTime();
                FineLoggerFactory.getLogger().info("Notify node " + nodeId + " that a job will trigger in " + fireLater + " millis.");
                try {
                    FineQuartzClusterUtils.getInstance().getClusterProvider().notify(nodeId, time.getTime());
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error("Notify failed.", e);
                }
            }
        }
    }

    private boolean isNodeJob(JobKey jobKey) {
        return jobKey.getName().startsWith("NODE_JOB_");
    }

    private boolean appointIdContains(String appointId, String nodeId) {
        // Matches whole segments only. For "ab_&_c" and nodeId "b" this returns false, because "b"
        // is neither the whole string, the first segment, the last segment, nor an inner segment.
        return (appointId != null)
                && (appointId.equals(nodeId)
                || appointId.startsWith(nodeId + "_&_")
                || appointId.endsWith("_&_" + nodeId)
                || appointId.contains("_&_" + nodeId + "_&_"));
    }

    /**
     * 将appointId中的字符串oldId替换为newId
     *
     * @param appointId appointId
     * @param oldId     旧Id
     * @param newId     新Id
     * @return 新的 appointId
     */
    private String changeNodeIdInAppointId(String appointId, String oldId, String newId) throws SchedulerException {
        // The cases run in the same order as appointIdContains, and only the first match applies.
        // "a_&_b" with old "a" and new "x" becomes "x" plus substring(1), giving "x_&_b". With old
        // "b", substring(0, 4) is "a_&_", giving "a_&_x". For "a_&_b_&_a" with old "a", only the
        // leading segment changes.
        String splitter = "_&_";
        if (StringUtils.equals(appointId, oldId)) {
            return newId;
        }
        if (appointId.startsWith(oldId + splitter)) {
            return newId + appointId.substring(oldId.length());
        }
        if (appointId.endsWith(splitter + oldId)) {
            return appointId.substring(0, appointId.length() - oldId.length()) + newId;
        }
        if (appointId.contains(splitter + oldId + splitter)) {
            // replace changes every inner occurrence of the segment, not just the first.
            return appointId.replace(splitter + oldId + splitter, splitter + newId + splitter);
        }
        // Reached only when oldId is not a whole segment of appointId.
        throw new SchedulerException("Replace nodeId " + oldId + " in appointId " + appointId + " to " + newId + " failed.");
    }
}
