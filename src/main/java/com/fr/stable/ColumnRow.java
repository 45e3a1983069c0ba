/*
 * Holds an immutable zero-based cell coordinate (column, row) of a sheet, with spans fixed at 1.
 * It converts between that coordinate and "A1"-style names and packs it into a single long.
 * valueOf hands out shared instances for the first 50 columns and 10000 rows, created when
 * ColumnRowCache is first touched, and allocates new objects outside that range. Spans other than
 * 1×1 produce a MergeColumnRow, and equals compares spans, so a merged and a plain coordinate at
 * the same cell differ.
 */
package com.fr.stable;

import com.fr.common.annotations.Open;
import com.fr.stable.cr.MergeColumnRow;
import com.fr.stable.script.CalculatorKey;

import java.io.Serializable;

/** 
 * Column and Row
 *
 *
 */
@Open
public class ColumnRow implements Serializable, Cloneable, ColumnRowRelated, ColumnRowSize {

	public static CalculatorKey CURRENT_CR_KEY = CalculatorKey.createKey("CURRENT_CR");

	protected static final int CACHE_COLUMN = 50;//缓存的列数量50列
	protected static final int CACHE_ROW = 10000;// 缓存的行数量10000行

	public final int column;
	public final int row;

	/**
	 * Sentinel returned by the string parser on failure; validate rejects it because both parts
	 * are negative.
	 */
	public static final ColumnRow ERROR = new ColumnRow(-1, -1);

	public static ColumnRow valueOf(int col, int row){
		if (isInCache(col, row)) {
			// Cached objects are shared, so callers must not rely on identity to tell separately
			// requested equal coordinates apart.
			return ColumnRowCache.CACHE[col][row];
		}
		return new ColumnRow(col, row);
	}

	/**
	 * 构造合并格边，合并格左上格坐标列column,行row,合并占col列span, row行span
	 * @param column
	 * @param row
	 * @param columnSpan
	 * @param rowSpan
	 * @return
	 */
	public static ColumnRow valueOf(int column, int row, int columnSpan, int rowSpan){
		if(columnSpan == 1 && rowSpan == 1){
			return valueOf(column, row);
		}
		return new MergeColumnRow(column, row, columnSpan, rowSpan);
	}

	private static boolean isInCache(int col, int row) {
		return columnInCacheRange(col) && rowInCacheRange(row);
	}

	private static boolean rowInCacheRange(int row) {
        return row >= 0 && row < CACHE_ROW;
    }

	private static boolean columnInCacheRange(int col) {
        return col >= 0 && col < CACHE_COLUMN;
    }

    /**
	 * 解析形如 A1 的坐标字符串，无法解析时返回 ERROR
	 */
	public static ColumnRow valueOf(String name){
		// The first digit splits the letters from the row digits. The existing mapping [0,0] ↔ A1
		// gives "A1" → (0, 0). "1A" has a digit at index 0 and returns ERROR, a string with no
		// digit falls through to ERROR, and "A1B" fails parseInt, so the catch also yields ERROR,
		// as does a null name.
		ColumnRow columnRow = ERROR;
		try {
			char[] chars = name.trim().toCharArray();
			int len = chars.length;
			for (int i = 0; i < len; i++) {
				char ch = chars[i];
				if (CommonUtils.isNum(ch)) {
					if (i > 0) {
						String c = new String(chars, 0, i);
						String r = new String(chars, i, len - i);
						columnRow = valueOf(EssentialUtils.convertABCToInt(c) - 1, Integer.parseInt(r) - 1);
					}
					return columnRow;
				}
			}
		} catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {

		}

		return columnRow;
	}

	public static boolean validate(ColumnRow cr){
		return cr != null && cr.getColumn() >= 0 && cr.getRow() >= 0;
	}

	protected ColumnRow(int column, int row){
		this.column = column;
		this.row = row;
	}
	
	public int getColumn() {
		return column;
	}
	
	public int getRow() {
		return row;
	}


	@Override
	public ColumnRow[] getRelatedColumnRows() {
		return new ColumnRow[]{ this };
	}

	/**
	 * [0,0]: A1
	 * @return
	 */
	@Override
	public String toString() {
		return EssentialUtils.convertIntToABC(column + 1) + (row + 1);
	}
	
	public String stateDescription() {
		return toString() + "_value_state";
	}

	@Override
	public int hashCode() {
		// Spans are left out of the hash, which still matches equals because equal objects share
		// column and row. For (0, 0), 17 → 629 → 23273.
		int result = 17;
        result = 37 * result + column;
        result = 37 * result + row;
        return result;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ColumnRow && columnRowNotNullEquals((ColumnRow) obj);
	}
    
    public boolean equals(ColumnRow obj) {
		return obj != null && columnRowNotNullEquals(obj);
	}

	private boolean columnRowNotNullEquals(ColumnRow obj){
		return obj.row == row && obj.column == column && obj.getRowSpan() == getRowSpan() && obj.getColumnSpan() == getColumnSpan();
	}

	@Override
	public boolean contains(ColumnRow cr) {
		return equals(cr);
	}

	@Override
    public Object clone() throws CloneNotSupportedException {
		return super.clone();
    }

	private static class ColumnRowCache {
		/**
		 * A holder class, so the 500,000 instances are created only on first use, by the JVM's
		 * class initialisation.
		 */
		final static ColumnRow[][] CACHE = new ColumnRow[CACHE_COLUMN][CACHE_ROW];

		static {
			for (int i = 0; i < CACHE.length; i++) {
                int len = CACHE[i].length;
                for (int j = 0; j < len; j++) {
					CACHE[i][j] = new ColumnRow(i, j);
				}
			}
		}
	}

    public long toLongValue() {
        return toLongValue(column, row);
    }

    public static long toLongValue(int column, int row) {
        // The column goes in the high 32 bits and the row in the low 32. The mask stops a negative
        // row from sign-extending over the column. For example, (2, 5) becomes 0x0000000200000005.
        return ((long) column << 32) | (row & 0xffffffffL);
    }

    public static int getRow(long v) {
        return (int) (v & 0xffffffffL);
    }

    public static int getColumn(long v) {
        // The unsigned shift then int cast returns the high word, so a negative column packed by
        // toLongValue comes back intact.
        return (int) (v >>> 32);
    }

    @Override
    public int getColumnSpan() {
        return 1;
    }

    @Override
    public int getRowSpan() {
        return 1;
    }
}
