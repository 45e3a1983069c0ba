/*
 * Two span counts, read together to size a cell's area.
 */
package com.fr.stable;

/**
 * 单元格占的列数和行数
 */
public interface ColumnRowSize {

    int getColumnSpan();

    int getRowSpan();
}
