/*
 * A single call taking any number of arguments and returning a T.
 */
package com.fr.general;

/**
 * 由调用方注册的方法
 */
public interface MethodTransfer<T> {

    T call(Object... args);
}
