// Stand-in for the relocated Quartz variant's TriggerKey, wrapping real Quartz's (final) TriggerKey.
package com.fr.third.v2.org.quartz;

public class TriggerKey extends Key<org.quartz.TriggerKey> {

    TriggerKey(org.quartz.TriggerKey key) {
        super(key);
    }
}
