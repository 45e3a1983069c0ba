/*
 * Names the six Quartz simple-trigger misfire instructions; each constant keeps a method reference
 * to the matching SimpleScheduleBuilder method, and modifySimpleScheduleBuilder runs it on the
 * builder passed in.
 */
package com.fr.scheduler.enums;

import com.fr.third.v2.org.quartz.SimpleScheduleBuilder;

import java.util.function.Consumer;

/**
 * 简单触发器的错过触发处理方式，各对应 SimpleScheduleBuilder 的一条指令
 */
public enum SimpleMisfireInstType {
    FIRE_NOW(SimpleScheduleBuilder::withMisfireHandlingInstructionFireNow),
    IGNORE_MISFIRES(SimpleScheduleBuilder::withMisfireHandlingInstructionIgnoreMisfires),
    NEXT_WITH_EXISTING_COUNT(SimpleScheduleBuilder::withMisfireHandlingInstructionNextWithExistingCount),
    NEXT_WITH_REMAINING_COUNT(SimpleScheduleBuilder::withMisfireHandlingInstructionNextWithRemainingCount),
    NOW_WITH_EXISTING_COUNT(SimpleScheduleBuilder::withMisfireHandlingInstructionNowWithExistingCount),
    NOW_WITH_REMAINING_COUNT(SimpleScheduleBuilder::withMisfireHandlingInstructionNowWithRemainingCount);

    private final Consumer<SimpleScheduleBuilder> instruction;

    SimpleMisfireInstType(Consumer<SimpleScheduleBuilder> instruction) {
        this.instruction = instruction;
    }

    public void modifySimpleScheduleBuilder(SimpleScheduleBuilder builder) {
        // Works by changing the given builder; the builder returned by the Quartz method is
        // discarded, so callers keep using their own reference.
        instruction.accept(builder);
    }
}
