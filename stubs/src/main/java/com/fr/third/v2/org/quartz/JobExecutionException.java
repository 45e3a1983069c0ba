// Stand-in for the relocated Quartz variant's JobExecutionException: real Quartz's own.
package com.fr.third.v2.org.quartz;

public class JobExecutionException extends org.quartz.JobExecutionException {
}
