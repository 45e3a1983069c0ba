/*
 * Holds a number literal and prints it with String.valueOf, so Integer 3 prints 3, Double 2.5
 * prints 2.5 and null prints null.
 */
package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A number literal.
 */
public class NumberNodeInfo implements FormulaNodeInfo {

    private final Number value;

    public NumberNodeInfo(Number value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
