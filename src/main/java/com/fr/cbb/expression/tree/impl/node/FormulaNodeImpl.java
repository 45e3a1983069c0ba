/*
 * Builds nodes of the formula tree from an info and a child list that callers may add to, and
 * prints a node's whole subtree in prefix form by recursing through the children's toString.
 */
package com.fr.cbb.expression.tree.impl.node;

import com.fr.cbb.expression.tree.FormulaNode;
import com.fr.cbb.expression.tree.FormulaNodeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A formula node, printed as its info followed by its children in parentheses.
 */
public class FormulaNodeImpl implements FormulaNode {

    private final FormulaNodeInfo info;
    private final List<FormulaNode> children;

    public FormulaNodeImpl(FormulaNodeInfo info, FormulaNode... children) {
        // Arrays.asList gives a fixed-size list, so copying it into an ArrayList is what lets
        // childrenList be added to.
        this(info, new ArrayList<FormulaNode>(Arrays.asList(children)));
    }

    public FormulaNodeImpl(FormulaNodeInfo info, List<FormulaNode> children) {
        this.info = info;
        this.children = children;
    }

    @Override
    public FormulaNodeInfo getNodeInfo() {
        return info;
    }

    @Override
    public List<FormulaNode> childrenList() {
        return children;
    }

    @Override
    public String toString() {
        if (children.isEmpty()) {
            return String.valueOf(info);
        }
        // The list prints as [1, 2]; dropping its brackets gives ADD(1, 2) for an ADD node.
        String list = children.toString();
        return info + "(" + list.substring(1, list.length() - 1) + ")";
    }
}
