// Stand-in for the relocated Quartz variant's StdSchedulerFactory: makes a real Quartz scheduler from
// the String entries, with "com.fr.third.v2.org.quartz." turned into "org.quartz." in keys and values.
package com.fr.third.v2.org.quartz.impl;

import com.fr.third.v2.org.quartz.Scheduler;
import com.fr.third.v2.org.quartz.SchedulerException;

import java.util.Properties;

public class StdSchedulerFactory {
    private static final String PREFIX = "com.fr.third.v2.org.quartz.";
    private static final String NODE_ID = PREFIX + "jobStore.currentId";
    private final Properties quartzProperties = new Properties();
    private final String nodeId;

    /**
     * The non-String clusterMode and clusterProvider entries are left out, and so is the node id,
     * which real Quartz does not know; it is kept as this node's id.
     */
    public StdSchedulerFactory(Properties properties) {
        for (String key : properties.stringPropertyNames()) {
            if (!key.equals(NODE_ID)) {
                quartzProperties.setProperty(toQuartz(key), toQuartz(properties.getProperty(key)));
            }
        }
        nodeId = properties.getProperty(NODE_ID);
    }

    public Scheduler getScheduler() throws SchedulerException {
        try {
            return new Scheduler(new org.quartz.impl.StdSchedulerFactory(quartzProperties).getScheduler(), nodeId);
        } catch (org.quartz.SchedulerException e) {
            throw new SchedulerException(e.getMessage(), e);
        }
    }

    private static String toQuartz(String text) {
        return text.startsWith(PREFIX) ? "org.quartz." + text.substring(PREFIX.length()) : text;
    }
}
