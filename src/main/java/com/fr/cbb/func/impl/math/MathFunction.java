/*
 * Serves as the base for two-operand math functions. call converts the first two arguments to
 * numbers. It dispatches to decimalOperation when either one is a BigInteger or BigDecimal, and
 * otherwise to defaultOperation with the numbers as converted.
 */
package com.fr.cbb.func.impl.math;

import com.fr.stable.EssentialUtils;
import com.fr.stable.Primitive;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 数学表达式抽象类
 * 对双数学表达式如A OPERATION B,我们抽象出来一个包含两个参数的方法
 */
public abstract class MathFunction extends AbstractMathFunc {

    @Override
    public Object call(Object... args) {
        if (args.length < 2) {
            return Primitive.ERROR_NAME;
        }
        Number num1 = EssentialUtils.objectToNumber(args[0], false);
        Number num2 = EssentialUtils.objectToNumber(args[1], false);
        // One big operand promotes both to BigDecimal, so the big value's precision is not lost
        // through a primitive.
        if (isBigNumber(num1, num2)) {
            return decimalOperation(castDeci(num1), castDeci(num2));
        } else {
            return defaultOperation(num1, num2);
        }
    }

    protected abstract Object decimalOperation(BigDecimal left, BigDecimal right);

    protected abstract Object defaultOperation(Number left, Number right);

    private boolean isBigNumber(Number number1, Number number2) {
        return number1 instanceof BigInteger
                || number1 instanceof BigDecimal
                || number2 instanceof BigInteger
                || number2 instanceof BigDecimal;
    }

    protected BigDecimal castDeci(Number number) {
        if (number instanceof BigDecimal) {
            return (BigDecimal) number;
        }
        // Building from toString keeps a double's printed decimal form: 0.1 becomes 0.1 rather
        // than the binary expansion that new BigDecimal(double) would give.
        return new BigDecimal(number.toString());
    }
}
