// Stand-in for the relocated Quartz variant's StdSchedulerFactory: makes a real Quartz scheduler from
// the String entries, with "com.fr.third.v2.org.quartz." turned into "org.quartz." in keys and in
// values other than the job-store class, which names this stand-in's JobStoreTX.
package com.fr.third.v2.org.quartz.impl;

import com.fr.third.v2.org.quartz.Scheduler;
import com.fr.third.v2.org.quartz.SchedulerException;

import java.util.Properties;

public class StdSchedulerFactory {
    private static final String PREFIX = "com.fr.third.v2.org.quartz.";
    private static final String JOB_STORE_CLASS = PREFIX + "jobStore.class";
    private final Properties quartzProperties = new Properties();

    /**
     * The non-String clusterMode and clusterProvider entries are left out.
     */
    public StdSchedulerFactory(Properties properties) {
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key);
            quartzProperties.setProperty(toQuartz(key), key.equals(JOB_STORE_CLASS) ? value : toQuartz(value));
        }
    }

    public Scheduler getScheduler() throws SchedulerException {
        try {
            return new Scheduler(new org.quartz.impl.StdSchedulerFactory(quartzProperties).getScheduler());
        } catch (org.quartz.SchedulerException e) {
            throw new SchedulerException(e.getMessage(), e);
        }
    }

    private static String toQuartz(String text) {
        return text.startsWith(PREFIX) ? "org.quartz." + text.substring(PREFIX.length()) : text;
    }
}
