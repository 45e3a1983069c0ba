/*
 * Dispatches a two-argument operation by argument type: call routes arrays to arrayOperation, two
 * Numbers to processNum and anything else to processNonNum, and processNum picks decimal, long or
 * double arithmetic, which subclasses implement.
 */
package com.fr.cbb.func.base.binary;

import com.fr.general.FArray;
import com.fr.stable.Primitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;

/**
 * 双参数函数基类,按参数类型分派到数组、数字或非数字的运算.
 */
public abstract class MathFunc {

    public Object call(Object... args) {
        // Fewer than two arguments yields Primitive.ERROR_NAME; arguments past the second are
        // ignored.
        if (args.length < 2) {
            return Primitive.ERROR_NAME;
        }
        Object left = args[0];
        Object right = args[1];
        // An array on either side wins; the other side, if scalar, goes through toArray into a
        // one-element FArray.
        if (left instanceof FArray || right instanceof FArray) {
            return arrayOperation(toArray(left), toArray(right));
        }
        // null is not a Number, so a null argument goes to processNonNum.
        if (left instanceof Number && right instanceof Number) {
            return processNum((Number) left, (Number) right);
        }
        return processNonNum(left, right);
    }

    /**
     * BigDecimal/BigInteger on either side goes to decimalOperation, two whole numbers to
     * longOperation, the rest to doubleOperation.
     */
    protected Object processNum(Number left, Number right) {
        if (isBig(left) || isBig(right)) {
            return decimalOperation(toDecimal(left), toDecimal(right));
        }
        // Byte, Short, Integer and Long only: Integer 2 with Long 3 calls longOperation(2, 3),
        // while Integer 2 with Double 0.5 or a Float goes to doubleOperation.
        if (isWhole(left) && isWhole(right)) {
            return longOperation(left.longValue(), right.longValue());
        }
        return doubleOperation(left.doubleValue(), right.doubleValue());
    }

    public abstract Object decimalOperation(BigDecimal left, BigDecimal right);

    public abstract Object doubleOperation(double left, double right);

    public abstract Object longOperation(long left, long right);

    public abstract Object processNonNum(Object left, Object right);

    protected abstract Object arrayOperation(FArray<Object> left, FArray<Object> right);

    @SuppressWarnings("unchecked")
    private static FArray<Object> toArray(Object value) {
        return value instanceof FArray ? (FArray<Object>) value : new FArray<Object>(Collections.singletonList(value));
    }

    private static boolean isBig(Number number) {
        return number instanceof BigDecimal || number instanceof BigInteger;
    }

    private static boolean isWhole(Number number) {
        return number instanceof Byte || number instanceof Short || number instanceof Integer || number instanceof Long;
    }

    private static BigDecimal toDecimal(Number number) {
        // Going through toString turns Double 0.1 into BigDecimal 0.1 rather than the binary
        // double's longer exact expansion.
        return number instanceof BigDecimal ? (BigDecimal) number : new BigDecimal(number.toString());
    }
}
