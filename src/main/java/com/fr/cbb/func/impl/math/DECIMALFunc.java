package com.fr.cbb.func.impl.math;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.stable.EssentialUtils;
import com.fr.stable.Primitive;

import java.math.BigDecimal;

/**
 * 函数:decimal
 * 转化为十进制
 * 本函数主要用于解决精度问题.
 */
@Func("DECIMAL")
public class DECIMALFunc extends AbstractMathFunc {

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
        double number = EssentialUtils.objectToNumber(args[0], false).doubleValue();
        // NaN and infinity are returned as is because BigDecimal cannot represent them.
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return number;
        }
        // valueOf goes through the double's shortest decimal text, so 0.1 becomes exactly 0.1 and
        // not its binary expansion.
        return BigDecimal.valueOf(number);
    }
}
