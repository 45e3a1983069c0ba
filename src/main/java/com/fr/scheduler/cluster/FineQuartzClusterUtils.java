/*
 * Process-wide singleton of mutable cluster settings that the getters read back as set.
 */
package com.fr.scheduler.cluster;

/**
 * Holds this node's cluster settings. Starts, and after reset is again, standalone with the DEFAULT
 * provider and no node id.
 */
public class FineQuartzClusterUtils {
    private static final FineQuartzClusterUtils INSTANCE = new FineQuartzClusterUtils();
    private ClusterMode mode;
    private FineSchedulerClusterProvider clusterProvider;
    private String currentNodeId;

    public static FineQuartzClusterUtils getInstance() {
        return INSTANCE;
    }

    private FineQuartzClusterUtils() {
        // Running reset here makes the starting state the same as after any later reset.
        reset();
    }

    public void setMode(ClusterMode mode) {
        this.mode = mode;
    }

    public boolean isCluster() {
        // Only CLUSTER counts; a mode set to null reads as standalone.
        return mode == ClusterMode.CLUSTER;
    }

    public void setClusterProvider(FineSchedulerClusterProvider clusterProvider) {
        // Null is stored as given; getClusterProvider then returns null until the next set or
        // reset.
        this.clusterProvider = clusterProvider;
    }

    public FineSchedulerClusterProvider getClusterProvider() {
        return clusterProvider;
    }

    public void setCurrentNodeId(String currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public String getCurrentNodeId() {
        return currentNodeId;
    }

    public void reset() {
        mode = ClusterMode.STANDALONE;
        // DEFAULT is one shared instance, so its registered node id and its locks survive reset.
        clusterProvider = FineSchedulerClusterProvider.DEFAULT;
        currentNodeId = null;
    }
}
