/*
 * Checks GT, LT, EQ and NE together for each pair, so exactly one ordering must hold and NE must
 * be the opposite of EQ. The cases mix Integer, Long, Double, BigDecimal and BigInteger by value,
 * compare numeric strings and plain text, and compare arrays element by element, plus one scalar
 * against an array.
 */
package com.fr.cbb.func.base.binary.relation;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.general.FArray;
import com.fr.stable.Primitive;
import org.junit.Test;

import java.math.BigDecimal;
import java.math.BigInteger;

import static org.junit.Assert.assertEquals;

public class RelationFuncTest {

    private static void check(Object left, Object right, int sign) {
        // sign gives the expected order of left against right: positive, negative or zero.
        assertEquals(sign > 0, new GTFunc().call(left, right));
        assertEquals(sign < 0, new LTFunc().call(left, right));
        assertEquals(sign == 0, new EQFunc().call(left, right));
        assertEquals(sign != 0, new NEFunc().call(left, right));
    }

    private static FArray<Object> array(Object... items) {
        return new FArray<Object>(items);
    }

    @Test
    public void numbers() {
        check(3, 5L, -1);
        check(7L, 7, 0);
        check(Long.MAX_VALUE, -1L, 1);
        check(2.5, 2, 1);
        // The trailing zero does not matter: 0.30 and 0.3 must compare equal.
        check(new BigDecimal("0.30"), 0.3, 0);
        check(BigInteger.TEN, 9.5, 1);
        // With a single argument, GT returns the ERROR_NAME marker rather than throwing.
        assertEquals(Primitive.ERROR_NAME, new GTFunc().call(1));
        assertEquals("NE", NEFunc.class.getAnnotation(Func.class).value());
    }

    @Test
    public void text() {
        // Numeric strings compare as numbers, since text order would put "10" before "9".
        check("10", "9", 1);
        check("abc", "abd", -1);
        check("a", "a", 0);
    }

    @Test
    public void arrays() {
        check(array(1, 2), array(1, 2), 0);
        // A shorter array that is a prefix of the other is smaller; otherwise the first differing
        // element decides, as 5 > 3 does here.
        check(array(1, 2), array(1, 2, 3), -1);
        check(array(1, 5), array(1, 3, 9), 1);
        check(2, array(1, 5), 1);
    }
}
