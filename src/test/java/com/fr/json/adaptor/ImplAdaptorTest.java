/*
 * Installs ImplAdaptor as the deserialization context of a Jackson ObjectMapper to read JSON into
 * a public-field bean. It also checks that mapper.copy keeps that exact context class and that
 * clearCache empties the deserializer cache.
 */
package com.fr.json.adaptor;

import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.fasterxml.jackson.databind.deser.BeanDeserializerFactory;
import org.junit.Test;

import static org.junit.Assert.*;

public class ImplAdaptorTest {

    /**
     * Public fields and a static nested class let Jackson bind without setters or an enclosing
     * instance.
     */
    public static class Point {
        public int x;
        public String name;
    }

    private static class CacheProbe extends ImplAdaptor {
        CacheProbe() {
            super(BeanDeserializerFactory.instance);
        }

        int cached() {
            // _cache is the deserializer cache inherited from Jackson's DeserializationContext,
            // visible only to a subclass.
            return _cache.cachedDeserializersCount();
        }
    }

    @Test
    public void readsJsonIntoBeans() throws Exception {
        ObjectMapper mapper = new ObjectMapper(null, null, new ImplAdaptor(BeanDeserializerFactory.instance));
        Point p = mapper.readValue("{\"x\":3,\"name\":\"a\"}", Point.class);
        assertEquals(3, p.x);
        assertEquals("a", p.name);
        ObjectMapper copy = mapper.copy();
        // The copy's context class must be exactly ImplAdaptor, and the copy must still read
        // beans; the missing name is simply left null.
        assertSame(ImplAdaptor.class, copy.getDeserializationContext().getClass());
        assertEquals(4, copy.readValue("{\"x\":4}", Point.class).x);
    }

    @Test
    public void clearCacheDropsDeserializers() throws Exception {
        CacheProbe probe = new CacheProbe();
        new ObjectMapper(null, null, probe).readValue("{\"x\":1}", Point.class);
        // One read must leave at least one deserializer cached, so the drop to 0 is meaningful.
        assertTrue(probe.cached() > 0);
        probe.clearCache();
        assertEquals(0, probe.cached());
    }
}
