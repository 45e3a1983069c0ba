/*
 * Names the four states a scheduled job can be in.
 */
package com.fr.scheduler.job;

public enum JobState {
    RUNNING, PAUSED, EXECUTING, COMPLETED
}
