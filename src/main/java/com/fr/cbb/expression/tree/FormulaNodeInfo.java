package com.fr.cbb.expression.tree;

/**
 * What a formula node stands for: a number, an operator, a cell and so on.
 */
public interface FormulaNodeInfo {
}
