package com.fr.cbb.expression.tree;

import java.util.List;

/**
 * A node of the formula tree: its info and its children.
 */
public interface FormulaNode {

    FormulaNodeInfo getNodeInfo();

    /**
     * The children, in a list the caller may add to.
     */
    List<FormulaNode> childrenList();
}
