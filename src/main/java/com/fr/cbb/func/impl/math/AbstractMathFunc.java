/*
 * Base for math functions: each subclass turns its call arguments into a result.
 */
package com.fr.cbb.func.impl.math;

/**
 * 数学函数基类
 */
public abstract class AbstractMathFunc {

    public abstract Object call(Object... args);
}
