package com.fr.scheduler.cluster;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The cluster as the scheduler sees it: its nodes, notices between them and named locks.
 */
public interface FineSchedulerClusterProvider {
    /**
     * Standalone: the registered node is the only one, and locks hold within this process.
     */
    FineSchedulerClusterProvider DEFAULT = new FineSchedulerClusterProvider() {
        private final Map<String, Lock> locks = new ConcurrentHashMap<>();
        private String nodeId;

        @Override
        public void register(String nodeId) {
            this.nodeId = nodeId;
        }

        @Override
        public void unregister(String nodeId) {
            this.nodeId = null;
        }

        @Override
        public void notify(String nodeId, long time) {
            // 本地模式下，调度器节点间的任务发布无效
        }

        @Override
        public Lock getLock(String name) {
            return locks.computeIfAbsent(name, key -> new ReentrantLock());
        }

        @Override
        public List<String> getNodeIds() {
            return nodeId == null ? Collections.emptyList() : Collections.singletonList(nodeId);
        }
    };

    void register(String nodeId);

    void unregister(String nodeId);

    /**
     * Tells node nodeId that a job is due at time (epoch milliseconds).
     */
    void notify(String nodeId, long time);

    /**
     * The same lock for the same name.
     */
    Lock getLock(String name);

    List<String> getNodeIds();
}
