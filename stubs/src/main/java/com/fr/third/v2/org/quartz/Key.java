// Stand-in for what JobKey and TriggerKey share: a wrapper of real Quartz's (final) key.
package com.fr.third.v2.org.quartz;

abstract class Key<K extends org.quartz.utils.Key<K>> {
    final K key;

    Key(K key) {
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
        return o != null && o.getClass() == getClass() && key.equals(((Key<?>) o).key);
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
