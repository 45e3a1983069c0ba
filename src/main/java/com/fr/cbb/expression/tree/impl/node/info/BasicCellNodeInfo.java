package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A single cell such as A1, or a plain name.
 */
public class BasicCellNodeInfo implements FormulaNodeInfo {

    private final String name;

    public BasicCellNodeInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
