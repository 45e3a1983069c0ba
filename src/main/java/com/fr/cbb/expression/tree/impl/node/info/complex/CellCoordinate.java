/*
 * Holds one end of a cell reference, made only through CellCoordinatesBuilder: its constructor
 * takes the locations and condition parts, setKey adds the name, and build copies all six values
 * into an immutable CellCoordinate whose toString rebuilds the written form.
 */
package com.fr.cbb.expression.tree.impl.node.info.complex;

import com.fr.cbb.expression.tree.FormulaNode;

/**
 * One end of a cell reference: its name, the locations it is expanded from (left, up) and its
 * condition with the optional start and end, printed as written, e.g. A1[B1:2; C1:+1]{GT(A1, 3)}.
 */
public class CellCoordinate {

    private final String key;
    private final SpecialCellLocation left;
    private final SpecialCellLocation up;
    private final FormulaNode ex;
    private final FormulaNode start;
    private final FormulaNode end;

    private CellCoordinate(CellCoordinatesBuilder builder) {
        this.key = builder.key;
        this.left = builder.left;
        this.up = builder.up;
        this.ex = builder.ex;
        this.start = builder.start;
        this.end = builder.end;
    }

    public String getKey() {
        return key;
    }

    public SpecialCellLocation getLeft() {
        return left;
    }

    public SpecialCellLocation getUp() {
        return up;
    }

    public FormulaNode getEx() {
        return ex;
    }

    public FormulaNode getStart() {
        return start;
    }

    public FormulaNode getEnd() {
        return end;
    }

    @Override
    public String toString() {
        // A null key makes the StringBuilder constructor throw NullPointerException, so setKey
        // must run before build for toString to work.
        StringBuilder sb = new StringBuilder(key);
        if (left != null) {
            sb.append('[').append(left);
            // up is printed only inside left's brackets; with left null it is left out even when
            // set.
            if (up != null) {
                sb.append("; ").append(up);
            }
            sb.append(']');
        }
        if (ex != null) {
            sb.append('{').append(ex);
            // Each part prints only after the one before it: start only with ex, end only with
            // start, e.g. A1{GT(A1, 3); 1; 5}.
            if (start != null) {
                sb.append("; ").append(start);
                if (end != null) {
                    sb.append("; ").append(end);
                }
            }
            sb.append('}');
        }
        return sb.toString();
    }

    public static class CellCoordinatesBuilder {

        /**
         * Not final, unlike the other fields, because setKey fills it after construction and
         * returns the builder for chaining.
         */
        private String key;
        private final SpecialCellLocation left;
        private final SpecialCellLocation up;
        private final FormulaNode ex;
        private final FormulaNode start;
        private final FormulaNode end;

        public CellCoordinatesBuilder(SpecialCellLocation left, SpecialCellLocation up, FormulaNode ex, FormulaNode start, FormulaNode end) {
            this.left = left;
            this.up = up;
            this.ex = ex;
            this.start = start;
            this.end = end;
        }

        public CellCoordinatesBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public CellCoordinate build() {
            return new CellCoordinate(this);
        }
    }
}
