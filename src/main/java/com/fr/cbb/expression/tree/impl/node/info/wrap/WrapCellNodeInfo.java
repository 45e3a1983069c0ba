package com.fr.cbb.expression.tree.impl.node.info.wrap;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A sheet, block or page holding the node's one cell child, printed as type:name.
 */
public class WrapCellNodeInfo implements FormulaNodeInfo {

    private final String name;
    private final WrapNodeType type;

    public WrapCellNodeInfo(String name, WrapNodeType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + ":" + name;
    }
}
