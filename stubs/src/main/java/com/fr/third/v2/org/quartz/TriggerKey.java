// Stand-in for the relocated Quartz variant's TriggerKey, wrapping real Quartz's (final) TriggerKey.
package com.fr.third.v2.org.quartz;

public class TriggerKey {
    final org.quartz.TriggerKey key;

    TriggerKey(org.quartz.TriggerKey key) {
        this.key = key;
    }

    public String getName() {
        return key.getName();
    }

    public String getGroup() {
        return key.getGroup();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TriggerKey && key.equals(((TriggerKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
