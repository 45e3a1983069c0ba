// Stand-in for the relocated Quartz variant's GroupMatcher: a test on a key's group, which Scheduler
// applies to all of real Quartz's keys (real Quartz has no "not starts with").
package com.fr.third.v2.org.quartz.impl.matchers;

import com.fr.third.v2.org.quartz.JobKey;
import com.fr.third.v2.org.quartz.TriggerKey;

import java.util.function.Predicate;

public class GroupMatcher<T> {
    private final Predicate<String> groupTest;

    private GroupMatcher(Predicate<String> groupTest) {
        this.groupTest = groupTest;
    }

    public static <T> GroupMatcher<T> anyGroup() {
        return new GroupMatcher<>(group -> true);
    }

    public static GroupMatcher<JobKey> jobGroupStartsWith(String prefix) {
        return new GroupMatcher<>(group -> group.startsWith(prefix));
    }

    public static GroupMatcher<JobKey> jobGroupNotStartsWith(String prefix) {
        return new GroupMatcher<>(group -> !group.startsWith(prefix));
    }

    public static GroupMatcher<TriggerKey> triggerGroupNotStartsWith(String prefix) {
        return new GroupMatcher<>(group -> !group.startsWith(prefix));
    }

    public boolean isMatch(String group) {
        return groupTest.test(group);
    }
}
