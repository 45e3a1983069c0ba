package com.fr.cbb.expression.tree.impl.node.info.complex;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A range, or a cell with locations or a condition.
 */
public class ComplexCellNodeInfo implements FormulaNodeInfo {

    private final CellCoordinateRange range;

    public ComplexCellNodeInfo(CellCoordinateRange range) {
        this.range = range;
    }

    @Override
    public String toString() {
        return range.toString();
    }
}
