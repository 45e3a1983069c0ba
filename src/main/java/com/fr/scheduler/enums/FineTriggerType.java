/*
 * Names the two trigger kinds, SIMPLE and CRON, with no behavior attached.
 */
package com.fr.scheduler.enums;

public enum FineTriggerType {
    SIMPLE, CRON
}
