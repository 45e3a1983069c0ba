/*
 * The two run modes; only CLUSTER makes isCluster true.
 */
package com.fr.scheduler.cluster;

/**
 * 调度器运行模式：单机或集群
 */
public enum ClusterMode {
    STANDALONE, CLUSTER
}
