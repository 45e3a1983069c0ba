package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A string literal, its escapes undone, printed between the quotes it was written with.
 */
public class StringNodeInfo implements FormulaNodeInfo {

    private final boolean doubleQuoted;
    private final String value;

    public StringNodeInfo(boolean doubleQuoted, String value) {
        this.doubleQuoted = doubleQuoted;
        this.value = value;
    }

    @Override
    public String toString() {
        String quote = doubleQuoted ? "\"" : "'";
        return quote + value + quote;
    }
}
