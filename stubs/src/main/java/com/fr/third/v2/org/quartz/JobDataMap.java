// Stand-in for the relocated Quartz variant's JobDataMap, a view of real Quartz's.
package com.fr.third.v2.org.quartz;

public class JobDataMap {
    final org.quartz.JobDataMap map;

    public JobDataMap() {
        this(new org.quartz.JobDataMap());
    }

    JobDataMap(org.quartz.JobDataMap map) {
        this.map = map;
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public String getString(String key) {
        return map.getString(key);
    }

    public void remove(String key) {
        map.remove(key);
    }
}
