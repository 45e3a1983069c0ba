/*
 * Base for Quartz jobs that must not run on two cluster nodes at once. execute takes a cluster
 * lock named by getTaskLockName and calls the subclass's run only if tryLock succeeds at once;
 * otherwise that firing is skipped.
 */
package com.fr.scheduler.job;

import com.fr.log.FineLoggerFactory;
import com.fr.scheduler.cluster.FineQuartzClusterUtils;
import com.fr.third.v2.org.quartz.Job;
import com.fr.third.v2.org.quartz.JobExecutionContext;
import com.fr.third.v2.org.quartz.JobExecutionException;

import java.util.concurrent.locks.Lock;

public abstract class FineJob implements Job {
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        FineLoggerFactory.getLogger().info("FineJob started.");
        Lock lock = FineQuartzClusterUtils.getInstance().getClusterProvider().getLock(getTaskLockName(context));
        FineLoggerFactory.getLogger().info("FineJob got lock.");
        if (lock.tryLock()) {
            FineLoggerFactory.getLogger().info("FineJob tryLock() successfully.");
            try {
                run(context);
            } catch (Exception e) {
                // Failures are logged and not rethrown, so Quartz never receives an exception from
                // run.
                FineLoggerFactory.getLogger().error("Error running FineJob.", e);
            } finally {
                FineLoggerFactory.getLogger().info("FineJob about to unlock.");
                // Placed in finally so the lock is released even when run fails.
                lock.unlock();
                FineLoggerFactory.getLogger().info("FineJob finished.");
            }
        } else {
            FineLoggerFactory.getLogger().info("FineJob tryLock() failed.");
        }
    }

    public abstract void run(JobExecutionContext context) throws Exception;

    /**
     * By default each job key name gets its own lock; overriding this lets several jobs share one
     * lock.
     */
    public String getTaskLockName(JobExecutionContext context) {
        return context.getJobDetail().getKey().getName();
    }
}
