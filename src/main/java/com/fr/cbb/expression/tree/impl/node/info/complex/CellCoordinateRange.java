package com.fr.cbb.expression.tree.impl.node.info.complex;

/**
 * A cell reference from one coordinate to another; the second is null for a single cell.
 */
public class CellCoordinateRange {

    private final CellCoordinate from;
    private final CellCoordinate to;

    public CellCoordinateRange(CellCoordinate from, CellCoordinate to) {
        this.from = from;
        this.to = to;
    }

    public CellCoordinate getFrom() {
        return from;
    }

    public CellCoordinate getTo() {
        return to;
    }

    @Override
    public String toString() {
        return to == null ? String.valueOf(from) : from + ":" + to;
    }
}
