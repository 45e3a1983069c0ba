/*
 * Truncates a number toward zero at the given digit position, which defaults to 0. Positive digits
 * keep that many decimals, and negative digits zero out integer places. The cast to long performs
 * the truncation each time.
 */
package com.fr.cbb.func.impl.math;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.stable.EssentialUtils;
import com.fr.stable.Primitive;

/**
 * 函数:TRUNC
 * 返回截尾整数
 * 使用向零方向舍入截尾
 */
@Func("TRUNC")
public class TRUNCFunc extends AbstractMathFunc {
    /**
     * 调用计算接口
     *
     * @param args 计算参数
     * @return 计算结果
     */
    @Override
    public Object call(Object... args) {
        if (args.length < 1) {
            return Primitive.ERROR_NAME;
        }
        Number number = EssentialUtils.objectToNumber(args[0], true);
        if (number == null) {
            return Primitive.ERROR_NAME;
        }
        Number digits = Integer.valueOf(0);
        if (args.length > 1) {
            digits = EssentialUtils.objectToNumber(args[1], true);
            if (digits == null) {
                return Primitive.ERROR_NAME;
            }
        }

        double scale = 1.0D;
        // Negative digits divide, truncate, then multiply: digits -2 gives scale 100, and 1234.5
        // becomes 12.345, then 12, then 1200.0.
        if (digits.intValue() < 0) {
            for (int i = 1; i <= -1 * (digits.intValue()); i++) {
                scale *= 10.0D;
            }
            return (long) (number.doubleValue() / scale) * scale;
        } else if (digits.intValue() == 0) {
            // Zero digits returns a long rather than a double.
            return (long) (number.doubleValue());
        }
        for (int i = 1; i <= digits.intValue(); i++) {
            scale *= 10.0D;
        }
        // Positive digits multiply, truncate, then divide: 3.14159 with 2 digits becomes 314.159,
        // then 314, then 3.14.
        return (long) (number.doubleValue() * scale) / scale;
    }
}
