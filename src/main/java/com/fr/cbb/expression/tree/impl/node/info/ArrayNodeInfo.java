/*
 * Holds an array literal's element nodes, kept as the list passed in, and prints them in list form
 * such as [1, 2].
 */
package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNode;
import com.fr.cbb.expression.tree.FormulaNodeInfo;

import java.util.List;

/**
 * An array literal and its elements.
 */
public class ArrayNodeInfo implements FormulaNodeInfo {

    private final List<FormulaNode> elements;

    public ArrayNodeInfo(List<FormulaNode> elements) {
        this.elements = elements;
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
