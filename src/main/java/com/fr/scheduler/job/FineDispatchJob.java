/*
 * Fans one stored schedule out across cluster nodes. On each firing it reads the real job class
 * from NODE_JOB_CLASS and a node selector from NODE_TO_DISPATCH in its own data map, and turns the
 * selector into node ids. For each node it builds a copy of its own job detail under a
 * node-specific key. Each copy and a matching one-shot trigger go to
 * FineScheduler.addJobRunOnSpecificNode for that node, so the dispatcher itself does none of the
 * real job's work.
 */
package com.fr.scheduler.job;

import com.fr.scheduler.cluster.FineQuartzClusterUtils;
import com.fr.scheduler.tool.FineScheduler;
import com.fr.scheduler.tool.FineTriggerBuilder;
import com.fr.third.v2.org.quartz.JobDataMap;
import com.fr.third.v2.org.quartz.JobDetail;
import com.fr.third.v2.org.quartz.JobExecutionContext;
import com.fr.third.v2.org.quartz.JobKey;
import com.fr.third.v2.org.quartz.Trigger;

import java.util.Arrays;
import java.util.List;

/**
 * Stored in place of a job that runs on each of several nodes: each time it fires it puts a
 * run-once-now copy of the real job, with the rest of its data map, on each of those nodes.
 */
public class FineDispatchJob extends FineJob {
    @Override
    @SuppressWarnings("unchecked")
    public void run(JobExecutionContext context) {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
        Class<? extends FineJob> jobClass = (Class<? extends FineJob>) dataMap.get("NODE_JOB_CLASS");
        String nodeToDispatch = dataMap.getString("NODE_TO_DISPATCH");
        // The value DISPATCH_TO_ALL_NODES asks the cluster provider for its node ids at each
        // firing, so the list reflects the cluster at that moment. Any other value is split on
        // "_&_", e.g. "n1_&_n4" gives n1 and n4.
        List<String> nodes = "DISPATCH_TO_ALL_NODES".equals(nodeToDispatch)
                ? FineQuartzClusterUtils.getInstance().getClusterProvider().getNodeIds()
                : Arrays.asList(nodeToDispatch.split("_&_"));
        JobKey key = context.getJobDetail().getKey();
        for (String node : nodes) {
            // getJobBuilder starts from this dispatcher's own detail, ofType swaps in the real
            // class, and withIdentity gives each node its own key. For example, job D in group G
            // on n1 becomes NODE_JOB_D_&_n1 in group NODE_JOB_G_&_n1, so copies for different
            // nodes do not collide.
            JobDetail nodeJob = context.getJobDetail().getJobBuilder()
                    .ofType(jobClass)
                    .withIdentity("NODE_JOB_" + key.getName() + "_&_" + node, "NODE_JOB_" + key.getGroup() + "_&_" + node)
                    .build();
            nodeJob.getJobDataMap().remove("NODE_JOB_CLASS");
            nodeJob.getJobDataMap().remove("NODE_TO_DISPATCH");
            // Trigger keys follow the same per-node pattern with a NODE_TRIGGER_ prefix, e.g.
            // NODE_TRIGGER_D_&_n1.
            Trigger trigger = FineTriggerBuilder.newTrigger()
                    .withName("NODE_TRIGGER_" + key.getName() + "_&_" + node)
                    .withGroup("NODE_TRIGGER_" + key.getGroup() + "_&_" + node)
                    .startNow()
                    .onlyOnce()
                    .withSimpleDefaultMisfireInst()
                    .build();
            FineScheduler.getInstance().addJobRunOnSpecificNode(nodeJob, trigger, node);
        }
    }
}
