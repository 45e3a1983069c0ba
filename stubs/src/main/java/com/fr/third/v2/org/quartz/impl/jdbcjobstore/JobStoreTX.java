// Stand-in for the relocated Quartz variant's JobStoreTX: real Quartz's, told this node's id, which
// leaves a trigger whose appointId does not name this node waiting in the store for the nodes it names.
package com.fr.third.v2.org.quartz.impl.jdbcjobstore;

import com.fr.third.v2.org.quartz.Trigger;
import org.quartz.JobPersistenceException;
import org.quartz.SchedulerConfigException;
import org.quartz.TriggerKey;
import org.quartz.impl.jdbcjobstore.DriverDelegate;
import org.quartz.impl.jdbcjobstore.NoSuchDelegateException;
import org.quartz.spi.ClassLoadHelper;
import org.quartz.spi.OperableTrigger;
import org.quartz.spi.SchedulerSignaler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class JobStoreTX extends org.quartz.impl.jdbcjobstore.JobStoreTX {
    private static final Map<String, SchedulerSignaler> SIGNALERS = new ConcurrentHashMap<>();
    private String currentId;
    private DriverDelegate delegate;

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    @Override
    public void initialize(ClassLoadHelper loadHelper, SchedulerSignaler signaler) throws SchedulerConfigException {
        super.initialize(loadHelper, signaler);
        SIGNALERS.put(getInstanceName(), signaler);
    }

    /**
     * Tells the named scheduler's thread that a trigger may fall due at {@code time}, as storing one
     * there does, so that it looks for it then and not at the end of an idle wait.
     */
    public static void signal(String schedulerName, long time) {
        SchedulerSignaler signaler = SIGNALERS.get(schedulerName);
        if (signaler != null) {
            signaler.signalSchedulingChange(time);
        }
    }

    /**
     * The real delegate, but asked for triggers to acquire it gives only those this node may run.
     */
    @Override
    protected synchronized DriverDelegate getDelegate() throws NoSuchDelegateException {
        if (delegate == null) {
            DriverDelegate real = super.getDelegate();
            delegate = (DriverDelegate) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DriverDelegate.class}, (proxy, method, args) -> {
                if (method.getName().equals("selectTriggerToAcquire") && args.length == 4) {
                    return selectTriggerToAcquire(real, (Connection) args[0], (Long) args[1], (Long) args[2], (Integer) args[3]);
                }
                try {
                    return method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
        }
        return delegate;
    }

    /**
     * The first candidates may all be pinned to other nodes, so more are asked for, twice as many
     * each time, until maxCount are kept or there are no more; each candidate is read once.
     */
    private List<TriggerKey> selectTriggerToAcquire(DriverDelegate real, Connection conn, long noLaterThan, long noEarlierThan, int maxCount) throws SQLException {
        Set<TriggerKey> checked = new HashSet<>();
        List<TriggerKey> keys = new ArrayList<>();
        for (int count = Math.max(maxCount, 1); ; count *= 2) {
            List<TriggerKey> candidates = real.selectTriggerToAcquire(conn, noLaterThan, noEarlierThan, count);
            for (TriggerKey key : candidates) {
                if (keys.size() < maxCount && checked.add(key) && isAppointed(real, conn, key)) {
                    keys.add(key);
                }
            }
            if (keys.size() >= maxCount || candidates.size() < count) {
                return keys;
            }
        }
    }

    private boolean isAppointed(DriverDelegate real, Connection conn, TriggerKey key) throws SQLException {
        OperableTrigger trigger;
        try {
            trigger = real.selectTrigger(conn, key);
        } catch (ClassNotFoundException | IOException | JobPersistenceException e) {
            throw new SQLException(e);
        }
        String appointId = trigger == null ? null : trigger.getJobDataMap().getString(Trigger.APPOINT_ID);
        return appointId == null || appointId.isEmpty() || Arrays.asList(appointId.split("_&_")).contains(currentId);
    }
}
