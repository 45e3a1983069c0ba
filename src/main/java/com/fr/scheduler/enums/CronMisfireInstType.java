/*
 * Names the three Quartz cron misfire instructions; modifyCronScheduleBuilder applies the chosen
 * one to the given builder by calling its method reference.
 */
package com.fr.scheduler.enums;

import com.fr.third.v2.org.quartz.CronScheduleBuilder;

import java.util.function.Consumer;

/**
 * Cron 触发器的错过触发处理方式，各对应 CronScheduleBuilder 的一条指令
 */
public enum CronMisfireInstType {
    DO_NOTHING(CronScheduleBuilder::withMisfireHandlingInstructionDoNothing),
    FIRE_AND_PROCEED(CronScheduleBuilder::withMisfireHandlingInstructionFireAndProceed),
    IGNORE_MISFIRES(CronScheduleBuilder::withMisfireHandlingInstructionIgnoreMisfires);

    private final Consumer<CronScheduleBuilder> instruction;

    CronMisfireInstType(Consumer<CronScheduleBuilder> instruction) {
        this.instruction = instruction;
    }

    public void modifyCronScheduleBuilder(CronScheduleBuilder builder) {
        // The builder's return value is dropped, so the instruction takes effect by changing the
        // builder passed in.
        instruction.accept(builder);
    }
}
