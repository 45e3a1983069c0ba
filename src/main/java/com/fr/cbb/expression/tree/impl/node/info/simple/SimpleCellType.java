package com.fr.cbb.expression.tree.impl.node.info.simple;

/**
 * The kinds of cell written as a single token: &A1, #1 and &1.
 */
public enum SimpleCellType {
    CRADDRESS, COLUMN_INDEX, LAYER_INDEX
}
