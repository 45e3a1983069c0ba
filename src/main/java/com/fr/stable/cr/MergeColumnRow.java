/*
 * Adds fixed column and row spans to a position held by ColumnRow and reports them through the
 * overridden span getters; spans are stored exactly as given, with no range check.
 */
package com.fr.stable.cr;

import com.fr.stable.ColumnRow;

/**
 * 合并格：左上格坐标及所占列数、行数
 */
public class MergeColumnRow extends ColumnRow {

    private final int columnSpan;
    private final int rowSpan;

    public MergeColumnRow(int column, int row, int columnSpan, int rowSpan) {
        super(column, row);
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }
}
