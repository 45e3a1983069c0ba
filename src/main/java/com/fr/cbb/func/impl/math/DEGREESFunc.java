/*
 * Converts a radian argument to degrees with Math.toDegrees and passes the double through
 * FunctionHelper.asNumber.
 */
package com.fr.cbb.func.impl.math;

import com.fr.cbb.func.compile.anno.Func;
import com.fr.general.script.FunctionHelper;
import com.fr.stable.EssentialUtils;
import com.fr.stable.Primitive;

/**
 * 函数:DEGREES
 * 将弧度值转换为度的数值
 * 转换依据是180/PI()
 */
@Func("DEGREES")
public class DEGREESFunc extends AbstractMathFunc {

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
        // A missing argument or an unconvertible value yields ERROR_NAME; for example, PI gives
        // 180.
        Number number = EssentialUtils.objectToNumber(args[0], true);
        if (number == null) {
            return Primitive.ERROR_NAME;
        }
        return FunctionHelper.asNumber(Math.toDegrees(number.doubleValue()));
    }
}
