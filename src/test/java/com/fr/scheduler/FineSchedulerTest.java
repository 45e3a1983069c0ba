/*
 * Drives the FineScheduler singleton against Quartz tables in an in-memory H2 database. The
 * scheduler is started once in standalone mode as node n1 before all tests and shut down after
 * them. Every job is a TestJob in group G whose runs are noted in the shared RUNS list, so each
 * test uses its own job names and reads only its own entries; triggers go in group T. Time-based
 * checks poll through await, which gives up after about five seconds. The two properties tests
 * only build Properties objects and never touch the running scheduler.
 */
package com.fr.scheduler;

import com.fr.scheduler.bean.FineTriggerProvider;
import com.fr.scheduler.cluster.ClusterMode;
import com.fr.scheduler.cluster.FineSchedulerClusterProvider;
import com.fr.scheduler.enums.CronMisfireInstType;
import com.fr.scheduler.enums.SimpleMisfireInstType;
import com.fr.scheduler.job.FineJob;
import com.fr.scheduler.job.JobState;
import com.fr.scheduler.tool.FineScheduler;
import com.fr.scheduler.tool.FineSchedulerPropertiesBuilder;
import com.fr.scheduler.tool.FineTriggerBuilder;
import com.fr.third.v2.org.quartz.CronExpression;
import com.fr.third.v2.org.quartz.JobBuilder;
import com.fr.third.v2.org.quartz.JobDataMap;
import com.fr.third.v2.org.quartz.JobDetail;
import com.fr.third.v2.org.quartz.JobExecutionContext;
import com.fr.third.v2.org.quartz.JobKey;
import com.fr.third.v2.org.quartz.ScheduleBuilder;
import com.fr.third.v2.org.quartz.SimpleScheduleBuilder;
import com.fr.third.v2.org.quartz.Trigger;
import com.fr.third.v2.org.quartz.impl.matchers.GroupMatcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.function.BooleanSupplier;

import static com.fr.scheduler.tool.FineSchedulerPropertiesBuilder.*;
import static org.junit.Assert.*;

public class FineSchedulerTest {
    /**
     * Scheduler worker threads add to this list while test threads read it, hence a copy-on-write
     * list; it is never cleared, so entries from earlier tests stay.
     */
    static final List<String> RUNS = new CopyOnWriteArrayList<>();
    /**
     * Counted down once, in pausedBeforeExecuting; from then on a block job no longer waits.
     */
    static final CountDownLatch RELEASE = new CountDownLatch(1);
    static final FineScheduler S = FineScheduler.getInstance();
    /**
     * One hour in milliseconds (60 × 60 × 1000); a start this far ahead keeps a trigger from
     * firing while a test runs.
     */
    static final long HOUR = 3_600_000;

    /**
     * Notes "name:mode" of each run; mode "block" waits for RELEASE, "fail" throws.
     */
    public static class TestJob extends FineJob {
        @Override
        public void run(JobExecutionContext context) throws Exception {
            // Jobs built without data, such as the node copy in nodeCopiesCountAsExecuting, get
            // null here and are noted as "name:null".
            String mode = context.getJobDetail().getJobDataMap().getString("mode");
            RUNS.add(context.getJobDetail().getKey().getName() + ":" + mode);
            if ("block".equals(mode)) {
                // Waits at most five seconds and ignores whether the latch opened, so a block job
                // ends even if no test counts RELEASE down.
                RELEASE.await(5, TimeUnit.SECONDS);
            } else if ("fail".equals(mode)) {
                // The throw lets fineJobRunsUnderItsLock check that a failing run is still noted
                // and that its lock is given back.
                throw new IllegalStateException("fails on purpose");
            }
        }
    }

    /**
     * Loads the Quartz table script into a named in-memory H2 database, then starts the singleton
     * on it. A null provider gives standalone mode, any other provider gives cluster mode, and the
     * node id is n1 either way. The 1000 ms misfire threshold is what makes the 20-second-old
     * starts in misfireChoiceAndCompleteTrigger count as misfired.
     */
    static void start(String db, FineSchedulerClusterProvider provider) throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the connection below closes;
        // without it the tables would be gone before the scheduler connects.
        String url = "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1";
        try (Connection c = DriverManager.getConnection(url, "sa", "")) {
            c.createStatement().execute("RUNSCRIPT FROM 'classpath:org/quartz/impl/jdbcjobstore/tables_h2.sql'");
        }
        ClusterStep step = newProperties().driver("org.h2.Driver").url(url).username("sa").password("");
        S.initScheduler((provider == null ? step.standalone("n1") : step.cluster(provider, "n1"))
                .threadCount(4).misfireThreshold(1000).build());
        // initScheduler is expected to start the scheduler as well, not only configure it.
        assertTrue(S.isStarted());
    }

    static void stop() {
        S.shutdownScheduler();
        assertTrue(S.isShutdown());
    }

    static JobDetail job(String name, String mode) {
        JobDataMap map = new JobDataMap();
        map.put("mode", mode);
        return JobBuilder.newJob(TestJob.class).withIdentity(name, "G").usingJobData(map).build();
    }

    /**
     * Triggers use group T, apart from the jobs' group G, so trigger keys and job keys never share
     * a group.
     */
    static FineTriggerBuilder.StartStep trigger(String name) {
        return FineTriggerBuilder.newTrigger().withName(name).withGroup("T");
    }

    /**
     * Fires once, at once; after it runs the job itself disappears, which tests detect by waiting
     * for jobExist to turn false.
     */
    static Trigger once(String name) {
        return trigger(name).startNow().onlyOnce().withSimpleDefaultMisfireInst().build();
    }

    /**
     * Repeats every hour from start without end. With start an hour ahead nothing fires during a
     * test; with start now the first run comes at once.
     */
    static Trigger hourly(String name, Date start) {
        return trigger(name).startAt(start).neverEnd().simpleSchedule().repeatWithIntervalInHours(1).repeatForever()
                .withSimpleDefaultMisfireInst().build();
    }

    /**
     * Polls the condition up to 100 times with 50 ms sleeps, about five seconds, then asserts it
     * once more, so a timeout fails the test instead of hanging it.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Turns the checked exception into an AssertionError so the lookup can sit inside the
     * BooleanSupplier lambdas passed to await.
     */
    static JobState state(String name) {
        try {
            return S.getStateOfJob(name, "G");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @BeforeClass
    public static void setUp() throws Exception {
        start("standalone", null);
    }

    @AfterClass
    public static void tearDown() {
        stop();
    }

    @Test
    public void jobLifeCycle() throws Exception {
        Date start = new Date(System.currentTimeMillis() + HOUR);
        assertEquals(start, S.addJob(job("A", "x"), hourly("A", start)));
        S.scheduleTrigger(trigger("A2").startAt(start).neverEnd().cronSchedule(new CronExpression("0 0 0 1 1 ? 2099"))
                .withCronDefaultMisfireInst().forJob("A", "G").build());
        assertEquals(2, S.getTriggersOfJob("A", "G").size());
        // With two triggers, the job's next fire time is the earlier one; A2's cron fires only
        // years later, so A's start wins.
        assertEquals(start, S.getNextFireTimeOfJob("A", "G"));
        // A job that is scheduled but not currently running reads as RUNNING.
        assertEquals(JobState.RUNNING, state("A"));
        assertEquals("x", S.getJobDetail("A", "G").getJobDataMap().getString("mode"));
        assertTrue(S.getJobKeysByJobGroup(GroupMatcher.jobGroupStartsWith("G")).contains(JobKey.jobKey("A", "G")));
        // Triggers of all groups are counted, so the name filter keeps out other tests' triggers;
        // only A and A2 begin with A.
        assertEquals(2, S.getTriggerKeysByTriggerGroup(GroupMatcher.anyGroup()).stream().filter(k -> k.getName().startsWith("A")).count());
        // runOnce fires the job now even though neither trigger is due.
        S.runOnce("A", "G");
        await(() -> RUNS.contains("A:x"));
        // Only checked not to throw.
        S.displayAllJobs();
        S.removeJob("A", "G");
        assertFalse(S.jobExist("A", "G"));
        // A job that no longer exists reads as COMPLETED.
        assertEquals(JobState.COMPLETED, state("A"));
    }

    @Test
    public void pausedBeforeExecuting() throws Exception {
        S.addJob(job("B", "block"), hourly("B", new Date()));
        await(() -> S.isJobExecuting("B", "G"));
        // A trigger that has already fired has a previous fire time.
        assertNotNull(S.getPreFireTimeOfJob("B", "G"));
        S.pauseJob("B", "G");
        assertEquals(JobState.PAUSED, state("B"));
        S.resumeJob("B", "G");
        assertEquals(JobState.EXECUTING, state("B"));
        RELEASE.countDown();
        await(() -> state("B") == JobState.RUNNING);
        S.removeJob("B", "G");
    }

    @Test
    public void fineJobRunsUnderItsLock() throws Exception {
        Lock lock = FineSchedulerClusterProvider.DEFAULT.getLock("L");
        lock.lock();
        try {
            S.addJob(job("L", "x"), once("L"));
            await(() -> !S.jobExist("L", "G"));
        } finally {
            // Unlocked only after await, so the lock is held for the whole time L could run.
            lock.unlock();
        }
        assertFalse(RUNS.contains("L:x"));
        S.addJob(job("F", "fail"), once("F"));
        await(() -> !S.jobExist("F", "G"));
        assertTrue(RUNS.contains("F:fail"));
        assertTrue(FineSchedulerClusterProvider.DEFAULT.getLock("F").tryLock());
    }

    @Test
    public void triggerKinds() throws Exception {
        TimeZone zone = TimeZone.getTimeZone("GMT+8");
        S.addJob(job("C", "x"), trigger("C").startNow().neverEnd().cronSchedule("0 0 12 * * ?", zone)
                .withCronMisfireInst(CronMisfireInstType.DO_NOTHING).build());
        Calendar next = Calendar.getInstance(zone);
        next.setTime(S.getNextFireTimeOfJob("C", "G"));
        // "0 0 12 * * ?" fires daily at 12:00, read in GMT+8, so the next fire time, shown in that
        // zone, must fall at hour 12.
        assertEquals(12, next.get(Calendar.HOUR_OF_DAY));

        Date start = new Date(System.currentTimeMillis() + HOUR);
        // The provider gives a name, a group, a start, no stop and a ten-minute repeating
        // schedule; fromFineTriggerProvider builds the trigger from those, so the first fire is
        // start.
        S.addJob(job("P", "x"), FineTriggerBuilder.fromFineTriggerProvider(new FineTriggerProvider<Trigger>() {
            public String getName() { return "P"; }
            public String getGroup() { return "T"; }
            public Date getStartTime() { return start; }
            public Date getStopTime() { return null; }
            public ScheduleBuilder<Trigger> createSchedule() { return SimpleScheduleBuilder.simpleSchedule().withIntervalInMinutes(10).repeatForever(); }
        }));
        assertEquals(start, S.getNextFireTimeOfJob("P", "G"));

        // repeatForTimes(1) means one repeat after the first fire, giving 1 + 1 = 2 runs one
        // second apart; after that the job is removed.
        S.addJob(job("R", "x"), trigger("R").startNow().neverEnd().simpleSchedule().repeatWithIntervalInSeconds(1)
                .repeatForTimes(1).withSimpleDefaultMisfireInst().build());
        // nodeId n2 differs from this scheduler's node n1, so N must not run here and stays
        // stored. Waiting for R, which takes over a second, gives N time to run if it would.
        S.addJob(job("N", "x"), trigger("N").startNow().onlyOnce().withSimpleDefaultMisfireInst().nodeId("n2").build());
        await(() -> !S.jobExist("R", "G"));
        assertEquals(2, RUNS.stream().filter("R:x"::equals).count());
        assertTrue(!RUNS.contains("N:x") && S.jobExist("N", "G"));
    }

    @Test
    public void misfireChoiceAndCompleteTrigger() throws Exception {
        Date past = new Date(System.currentTimeMillis() - 20_000);
        S.addJob(job("M1", "x"), trigger("M1").startAt(past).onlyOnce().withSimpleMisfireInst(SimpleMisfireInstType.NEXT_WITH_REMAINING_COUNT).build());
        S.addJob(job("M2", "x"), trigger("M2").startAt(past).onlyOnce().withSimpleMisfireInst(SimpleMisfireInstType.FIRE_NOW).build());
        await(() -> RUNS.contains("M2:x") && state("M1") == JobState.COMPLETED);
        assertTrue(S.jobExist("M1", "G"));
        assertFalse(RUNS.contains("M1:x"));
    }

    @Test
    public void nodeCopiesCountAsExecuting() throws Exception {
        S.addJob(JobBuilder.newJob(TestJob.class).withIdentity("NODE_JOB_Y_&_n2", "NODE_JOB_G_&_n2").build(),
                hourly("Y", new Date(System.currentTimeMillis() + HOUR)));
        assertEquals(JobState.EXECUTING, state("Y"));
    }

    @Test
    public void standaloneRefusesPlacement() {
        assertNull(S.addJobRunOnSpecificNode(job("S", "x"), once("S"), "n1"));
        assertNull(S.addJobRunOnRandomNodeIn(job("S", "x"), once("S"), "n1"));
        assertNull(S.addJobRunOnEachNodeIn(job("S", "x"), once("S"), "n1"));
        assertNull(S.addJobRunOnEveryNode(job("S", "x"), once("S")));
        assertFalse(S.jobExist("S", "G"));
    }

    @Test
    public void triggerBuilderChecks() {
        for (Runnable r : Arrays.<Runnable>asList(
                () -> FineTriggerBuilder.newTrigger().withName(""),
                () -> FineTriggerBuilder.newTrigger().withName("a").withGroup(""),
                () -> trigger("a").startAt(new Date(System.currentTimeMillis() - 60_000)),
                () -> trigger("a").startNow().stopAt(new Date(System.currentTimeMillis() - 1000)),
                () -> trigger("a").startNow().neverEnd().simpleSchedule().repeatWithIntervalInSeconds(1).repeatForTimes(-2))) {
            try {
                r.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /**
     * Sets each required value and standalone node n1; the values are only read back from the
     * built Properties and are never used to connect.
     */
    static BuildStep base() {
        return newProperties().driver("d").url("u").username("n").password("p").standalone("n1");
    }

    @Test
    public void propertiesDefaults() {
        Properties p = base().build();
        assertEquals(Arrays.asList("QRTZ_", "100", "50", "", "true", "60000", DRIVER_DELEGATE_CLASS, "false", "n1",
                        ClusterMode.STANDALONE, FineSchedulerClusterProvider.DEFAULT),
                Arrays.asList(p.get(PROPERTIES_OPTIONAL_TABLE_PREFIX), p.get(PROPERTIES_OPTIONAL_THREAD_COUNT),
                        p.get(PROPERTIES_OPTIONAL_MAX_CONNECTIONS), p.get(PROPERTIES_OPTIONAL_VALIDATION_QUERY),
                        p.get(PROPERTIES_OPTIONAL_VALIDATE_ON_CHECKOUT), p.get(PROPERTIES_OPTIONAL_MISFIRE_THRESHOLD),
                        p.get(PROPERTIES_FIXED_DRIVER_DELEGATE_CLASS), p.get(PROPERTIES_FIXED_IS_CLUSTERED),
                        p.get(PROPERTIES_REQUIRED_NODE_ID), p.get(PROPERTIES_CLUSTER_MODE), p.get(PROPERTIES_CLUSTER_PROVIDER)));
        // The connection provider and the class-load helper stay absent unless set.
        assertFalse(p.containsKey(PROPERTIES_OPTIONAL_CONNECTION_PROVIDER) || p.containsKey(PROPERTIES_OPTIONAL_CLASS_LOAD_HELPER));
        // The prefix comes out as b.a.QRTZ_: a later schema goes in front of the earlier one, and
        // an empty one is skipped. An empty driverDelegate likewise leaves x.Delegate in place.
        p = base().schema("a").schema("").schema("b").driverDelegate("x.Delegate").driverDelegate("").build();
        assertEquals("b.a.QRTZ_", p.get(PROPERTIES_OPTIONAL_TABLE_PREFIX));
        assertEquals("x.Delegate", p.get(PROPERTIES_FIXED_DRIVER_DELEGATE_CLASS));
    }

    @Test
    public void propertiesFromFile() throws Exception {
        File file = File.createTempFile("quartz", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), (PROPERTIES_OPTIONAL_THREAD_COUNT + "=7\n").getBytes());
        Properties p = createPropertiesByFile().build(file.getPath());
        assertEquals(Arrays.asList(ClusterMode.STANDALONE, FineSchedulerClusterProvider.DEFAULT, "7", "QRTZ_"), Arrays.asList(p.get(PROPERTIES_CLUSTER_MODE),
                p.get(PROPERTIES_CLUSTER_PROVIDER), p.get(PROPERTIES_OPTIONAL_THREAD_COUNT), p.get(PROPERTIES_OPTIONAL_TABLE_PREFIX)));
        // Files.write truncates the file, so the second read sees only the clustered flag and the
        // provider class. The class name is turned into an instance of that class, and the mode
        // becomes CLUSTER.
        Files.write(file.toPath(), (PROPERTIES_FIXED_IS_CLUSTERED + "=true\n" + PROPERTIES_CLUSTER_PROVIDER + "="
                + FineSchedulerClusterTest.Provider.class.getName() + "\n").getBytes());
        p = createPropertiesByFile().build(file.getPath());
        assertEquals(ClusterMode.CLUSTER, p.get(PROPERTIES_CLUSTER_MODE));
        assertTrue(p.get(PROPERTIES_CLUSTER_PROVIDER) instanceof FineSchedulerClusterTest.Provider);
    }
}
