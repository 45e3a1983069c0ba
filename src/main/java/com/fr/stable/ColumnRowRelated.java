/*
 * Lists the cell coordinates an object refers to and tests membership.
 */
package com.fr.stable;

/**
 * 与单元格坐标相关的对象
 */
public interface ColumnRowRelated {

    ColumnRow[] getRelatedColumnRows();

    boolean contains(ColumnRow cr);
}
