/*
 * Starts one scheduler against an in-process cluster and checks job placement: pinned jobs, random
 * picks from a node list, dispatch to listed or all nodes, and changeAppointId renaming node ids.
 * Scheduler helpers come from the static import of FineSchedulerTest. All tests share that
 * scheduler and the static RUNS and NOTICES, so each test uses its own job names.
 */
package com.fr.scheduler;

import com.fr.scheduler.cluster.FineSchedulerClusterProvider;
import com.fr.scheduler.job.JobState;
import com.fr.third.v2.org.quartz.Trigger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

import static com.fr.scheduler.FineSchedulerTest.*;
import static org.junit.Assert.*;

public class FineSchedulerClusterTest {
    /**
     * Records each node id the scheduler notifies; a CopyOnWriteArrayList lets scheduler threads
     * add while a test iterates it.
     */
    static final List<String> NOTICES = new CopyOnWriteArrayList<>();

    /**
     * In-process cluster: node n3 is up besides the registered ones; a notice wakes this scheduler.
     */
    public static class Provider implements FineSchedulerClusterProvider {
        /**
         * A sorted concurrent set seeded with n3, so getNodeIds lists n3 and the registered ids in
         * name order.
         */
        private final Set<String> nodes = new ConcurrentSkipListSet<>(Collections.singleton("n3"));

        public void register(String nodeId) { nodes.add(nodeId); }

        public void unregister(String nodeId) { nodes.remove(nodeId); }

        public void notify(String nodeId, long time) {
            NOTICES.add(nodeId);
            S.notifyScheduler(time);
        }

        public Lock getLock(String name) { return DEFAULT.getLock(name); }

        /**
         * A new list on each call, so callers cannot alter the set and later membership changes do
         * not reach them.
         */
        public List<String> getNodeIds() { return new ArrayList<>(nodes); }
    }

    @BeforeClass
    public static void setUp() throws Exception {
        start("cluster", new Provider());
    }

    @AfterClass
    public static void tearDown() {
        stop();
    }

    @Test
    public void placesJobsOnNodes() throws Exception {
        // The assertions show this node running X1 pinned to n1, X3 whose list holds n1, and X4
        // from a random pick. X2, listed only for n10 and n2, never runs here, yet both of those
        // nodes get a notice and n1 never does.
        S.addJobRunOnSpecificNode(job("X1", "x"), once("X1"), "n1");
        S.addJobRunOnRandomNodeIn(job("X2", "x"), once("X2"), "n10", "n2");
        S.addJobRunOnRandomNodeIn(job("X3", "x"), once("X3"), "n2", "n1");
        S.addJobRunOnRandomNode(job("X4", "x"), once("X4"));
        await(() -> RUNS.containsAll(Arrays.asList("X1:x", "X3:x", "X4:x")));
        assertFalse(RUNS.contains("X2:x"));
        assertTrue(NOTICES.containsAll(Arrays.asList("n10", "n2")) && !NOTICES.contains("n1"));
    }

    @Test
    public void leavesATriggerPinnedElsewhereForItsNode() throws Exception {
        // Pinned to n9, the job stays unrun for a second while its one trigger stays stored;
        // renaming n9 to n1 then lets it run here.
        S.addJobRunOnSpecificNode(job("P", "p"), once("P"), "n9");
        Thread.sleep(1000);
        assertFalse(RUNS.contains("P:p"));
        assertEquals(1, S.getTriggersOfJob("P", "G").size());
        S.changeAppointId("n9", "n1");
        await(() -> RUNS.contains("P:p"));
    }

    @Test
    public void dispatchPutsACopyOnEachNode() throws Exception {
        // Dispatch runs copies named NODE_JOB_<name>_&_<node> here and notifies other nodes: n4
        // from the given list, and n3 from the cluster's list for the every-node job. D and E
        // never run under their own names.
        S.addJobRunOnEachNodeIn(job("D", "d"), once("D"), "n1", "n4");
        S.addJobRunOnEveryNode(job("E", "e"), once("E"));
        await(() -> RUNS.containsAll(Arrays.asList("NODE_JOB_D_&_n1:d", "NODE_JOB_E_&_n1:e"))
                && NOTICES.containsAll(Arrays.asList("n4", "n3")));
        assertFalse(RUNS.contains("D:d") || RUNS.contains("E:e"));
    }

    @Test
    public void changeAppointIdReplacesWholeSegments() throws Exception {
        Date start = new Date(System.currentTimeMillis() + HOUR);
        Date next = new Date(start.getTime() - 20_000);
        // started 20 s ago: a misfire, so its next fire time is one hour after its start
        S.addJobRunOnRandomNodeIn(job("Z", "x"), hourly("Z", new Date(next.getTime() - HOUR)), "n10", "n5");
        await(() -> next.equals(S.getNextFireTimeOfJob("Z", "G")));
        S.pauseJob("Z", "G");
        S.addJobRunOnEachNodeIn(job("W", "x"), hourly("W", start), "n5", "n15", "n1");
        // Renaming matches whole ids between _&_ separators: "n10_&_n5" becomes "n10_&_n7", and
        // W's "n5_&_n15_&_n1" becomes "n7_&_n15_&_n6", leaving n10 and n15 untouched.
        S.changeAppointId("n1", "n6");
        S.changeAppointId("n5", "n7");
        Trigger trigger = S.getTriggersOfJob("Z", "G").get(0);
        assertEquals("n10_&_n7", trigger.getAppointId());
        // Renaming must keep Z's next fire time and paused state.
        assertEquals(next, trigger.getNextFireTime());
        assertEquals(JobState.PAUSED, S.getStateOfJob("Z", "G"));
        // W's node list lives under NODE_TO_DISPATCH in its stored job data, the key
        // FineDispatchJob reads on each firing.
        assertEquals("n7_&_n15_&_n6", S.getJobDetail("W", "G").getJobDataMap().getString("NODE_TO_DISPATCH"));
        assertEquals(start, S.getNextFireTimeOfJob("W", "G"));
    }
}
