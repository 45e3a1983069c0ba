/*
 * Implements the shared logic of the relational functions by reducing every pair of operands to a
 * comparison and mapping its sign onto the subclass hooks onEQ, onGT, onLT and onNE. The
 * BigDecimal, double and long paths all pass a sign to compareOperation. Non-numeric pairs are
 * compared as numbers when both sides convert, and as objects otherwise. Arrays are ordered
 * lexicographically, and isEQ and isNE let that path answer without ordering the elements.
 */
package com.fr.cbb.func.base.binary.relation;

import com.fr.cbb.func.base.binary.MathFunc;
import com.fr.general.ComparatorUtils;
import com.fr.general.FArray;
import com.fr.stable.EssentialUtils;

import java.math.BigDecimal;

/**
 * GT/LT/NE/EQ函数统一处理逻辑
 *
 */
public abstract class RelationFunc extends MathFunc {

    @Override
    public Object decimalOperation(BigDecimal left, BigDecimal right) {
        return compareOperation(ComparatorUtils.compare(left, right));
    }

    @Override
    public Object doubleOperation(double left, double right) {
        return compareOperation(ComparatorUtils.compare(left, right));
    }

    @Override
    public Object longOperation(long left, long right) {
        // compareOperation reads only the sign; Long.compare gives it where left - right overflows.
        return compareOperation(Long.compare(left, right));
    }

    @Override
    public Object processNonNum(Object left, Object right) {
        // The numeric path is taken only when both conversions return non-null, so a single
        // non-numeric side sends both operands to the object comparison.
        Number leftNum = EssentialUtils.objectToNumber(left, true);
        Number rightNum = EssentialUtils.objectToNumber(right, true);
        if (leftNum != null && rightNum != null) {
            return processNum(leftNum, rightNum);
        } else {
            return processNonNum0(left, right);
        }
    }

    private Object processNonNum0(Object left, Object right) {
        // Equality is tested first; as in compareOperation, NE is true whichever way they differ.
        if (ComparatorUtils.equals(left, right)) {
            return onEQ();
        } else {
            if (ComparatorUtils.compare(left, right) > 0) {
                return onGT() || onNE();
            }
            return onLT() || onNE();
        }
    }

    @Override
    protected Object arrayOperation(FArray<Object> left, FArray<Object> right) {
        // Equal arrays answer through onEQ. For EQ and NE, unequal arrays need no ordering, so
        // their result is fixed before any element is compared.
        boolean equal = left.equals(right);

        if (equal) {
            return onEQ();
        } else if (isEQ()) {
            return Boolean.FALSE;
        } else if (isNE()) {
            return Boolean.TRUE;
        }

        // The first element pair that compares unequal decides the order. If one array is a prefix
        // of the other, the longer one is greater: [1,2] against [1,2,0] loops to 0, then 2 - 3 =
        // -1 selects onLT.
        int min = Math.min(left.length(), right.length());
        int result = 0;

        for (int i = 0; i < min && result == 0; i++) {
            result = ComparatorUtils.compare(left.elementAt(i), right.elementAt(i));
        }
        if (result == 0) {
            result = left.length() - right.length();
        }
        if (result > 0) {
            return onGT() ? Boolean.TRUE : Boolean.FALSE;
        } else if (result < 0) {
            return onLT() ? Boolean.TRUE : Boolean.FALSE;
        } else {
            // Reached when every element compares as zero and the lengths match, although equals
            // reported the arrays unequal.
            return Boolean.FALSE;
        }
    }

    /**
     * The parameter is a double so that int comparison results widen into it; only zero, positive
     * or negative is read.
     */
    private Object compareOperation(double compareResult) {
        if (compareResult == 0) {
            return onEQ();
        }
        //NE与GT、LT为或关系
        if (compareResult > 0) {
            return onGT() || onNE();
        } else {
            return onLT() || onNE();
        }
    }

    /**
     * 等于对应该的操作,GT与EQ对应,NE=>false,GT=>false.
     */
    protected abstract Boolean onEQ();

    /**
     * 小于时对应的操作.
     */
    protected abstract Boolean onLT();

    /**
     * 大于时对应的操作.
     */
    protected abstract Boolean onGT();

    /**
     * 不等于时对应的操作,NE=>true,EQ=>false.
     */
    protected abstract Boolean onNE();

    /**
     * Consulted only by arrayOperation, to settle unequal arrays for EQ and NE.
     */
    protected abstract Boolean isEQ();

    protected abstract Boolean isNE();
}
