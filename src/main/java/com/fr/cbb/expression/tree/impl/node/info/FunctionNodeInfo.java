package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A function call; its arguments are the node's children.
 */
public class FunctionNodeInfo implements FormulaNodeInfo {

    private final String name;

    public FunctionNodeInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
