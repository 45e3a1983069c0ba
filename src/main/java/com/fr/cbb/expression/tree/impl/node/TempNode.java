package com.fr.cbb.expression.tree.impl.node;

import com.fr.cbb.expression.tree.FormulaNode;
import com.fr.cbb.expression.tree.FormulaNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a value from a child rule up to its parent while the tree is built; never part of the tree.
 */
public class TempNode<T> implements FormulaNode {

    private final T value;

    public TempNode(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public FormulaNodeInfo getNodeInfo() {
        return null;
    }

    @Override
    public List<FormulaNode> childrenList() {
        return new ArrayList<FormulaNode>();
    }
}
