/*
 * Keys compare by name alone: two keys made by createKey from equal names are equal and hash
 * alike, so a fresh key finds an entry stored under an earlier one.
 */
package com.fr.stable.script;

/**
 * 按名称区分的键
 */
public final class CalculatorKey {

    private final String name;

    private CalculatorKey(String name) {
        this.name = name;
    }

    public static CalculatorKey createKey(String name) {
        return new CalculatorKey(name);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CalculatorKey && name.equals(((CalculatorKey) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
