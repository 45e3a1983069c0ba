package com.fr.cbb.expression.tree.impl.node.info.simple;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A cell address or a column or layer index, printed as type:text.
 */
public class SimpleNodeInfo implements FormulaNodeInfo {

    private final String text;
    private final SimpleCellType type;

    public SimpleNodeInfo(String text, SimpleCellType type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + ":" + text;
    }
}
