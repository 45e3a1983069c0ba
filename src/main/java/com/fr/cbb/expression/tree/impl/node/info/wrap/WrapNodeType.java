package com.fr.cbb.expression.tree.impl.node.info.wrap;

/**
 * What a wrapping node puts its one cell child in.
 */
public enum WrapNodeType {
    SHEET, BLOCK, PAGE
}
