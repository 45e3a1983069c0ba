/*
 * Marks a function class at runtime with its formula name, as @Func("EQ") does on EQFunc.
 */
package com.fr.cbb.func.compile.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 函数注解, value为公式中的函数名.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Func {
    String value();
}
