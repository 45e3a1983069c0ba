/*
 * Base for date functions: each subclass turns its call arguments into a result.
 */
package com.fr.cbb.func.impl.datetime;

/**
 * 日期函数基类
 */
public abstract class AbstractDateFunc {

    public abstract Object call(Object... args);
}
