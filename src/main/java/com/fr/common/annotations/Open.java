package com.fr.common.annotations;

/**
 * 标记对外开放的类
 */
public @interface Open {
}
