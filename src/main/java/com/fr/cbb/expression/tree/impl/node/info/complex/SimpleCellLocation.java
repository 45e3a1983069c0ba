package com.fr.cbb.expression.tree.impl.node.info.complex;

/**
 * A location cell with its index and its op ("+", "-" or "" when the index is taken as it is),
 * printed so that it reads back the same: B1:2, B1:+1, B1:-1, and B1:!-1 for -1 with no op.
 */
public class SimpleCellLocation {

    private final String id;
    private final int index;
    private final String op;

    public SimpleCellLocation(String id, int index, String op) {
        this.id = id;
        this.index = index;
        this.op = op;
    }

    @Override
    public String toString() {
        return id + ":" + (op.isEmpty() && index < 0 ? "!" : op) + index;
    }
}
