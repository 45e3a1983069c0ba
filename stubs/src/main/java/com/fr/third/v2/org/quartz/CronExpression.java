// Stand-in for the relocated Quartz variant's CronExpression, wrapping real Quartz's (final) one.
package com.fr.third.v2.org.quartz;

import java.text.ParseException;

public class CronExpression {
    final org.quartz.CronExpression expression;

    public CronExpression(String cronExpression) throws ParseException {
        expression = new org.quartz.CronExpression(cronExpression);
    }
}
