/*
 * Error markers compared by identity: the private constructor permits no instances beyond these
 * constants, and toString yields their display text.
 */
package com.fr.stable;

/**
 * 公式计算的错误值
 */
public final class Primitive {

    public static final Primitive ERROR_NAME = new Primitive("#NAME?");
    public static final Primitive ERROR_VALUE = new Primitive("#VALUE!");

    private final String name;

    private Primitive(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
