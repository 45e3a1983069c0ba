/*
 * Checks ColumnRow: reading A1-style text into a zero-based column and row, printing it back,
 * ERROR for text that does not parse, spans of merged cells and packing into a long.
 */
package com.fr.stable;

import com.fr.stable.cr.MergeColumnRow;
import org.junit.Test;

import static org.junit.Assert.*;

public class ColumnRowTest {

    @Test
    public void parsesAndPrintsCells() {
        // Columns count from 0 with A = 0, Z = 25 and AA = 26, so AB is 27; row 12 is stored as
        // 11.
        ColumnRow cr = ColumnRow.valueOf("AB12");
        assertEquals(27, cr.getColumn());
        assertEquals(11, cr.getRow());
        assertEquals("AB12", cr.toString());
        // Surrounding spaces are dropped and letters are upper-cased.
        assertEquals("B3", ColumnRow.valueOf(" b3 ").toString());
        // Equal small cells come back as one shared instance, while (60, 2) gives a new but equal
        // object each time.
        assertSame(ColumnRow.valueOf(1, 2), ColumnRow.valueOf("B3"));
        assertNotSame(ColumnRow.valueOf(60, 2), ColumnRow.valueOf(60, 2));
        assertEquals(ColumnRow.valueOf(60, 2), ColumnRow.valueOf(60, 2));
    }

    @Test
    public void unparsableTextGivesError() {
        // No letters, no digits, empty text, null and letters after digits all give the ERROR
        // singleton.
        assertSame(ColumnRow.ERROR, ColumnRow.valueOf("12"));
        assertSame(ColumnRow.ERROR, ColumnRow.valueOf("ABC"));
        assertSame(ColumnRow.ERROR, ColumnRow.valueOf(""));
        assertSame(ColumnRow.ERROR, ColumnRow.valueOf((String) null));
        assertSame(ColumnRow.ERROR, ColumnRow.valueOf("A1B"));
        assertFalse(ColumnRow.validate(ColumnRow.valueOf("A0")));
        assertFalse(ColumnRow.validate(ColumnRow.valueOf("?1")));
        assertTrue(ColumnRow.validate(ColumnRow.valueOf("A1")));
    }

    @Test
    public void mergedCellsCarryTheirSpans() {
        // A 1 × 1 span gives the plain cell itself; a larger span gives a MergeColumnRow that is
        // not equal to its top-left cell.
        assertSame(ColumnRow.valueOf(0, 0), ColumnRow.valueOf(0, 0, 1, 1));
        ColumnRow merged = ColumnRow.valueOf(0, 0, 2, 3);
        assertTrue(merged instanceof MergeColumnRow);
        assertEquals(2, merged.getColumnSpan());
        assertEquals(3, merged.getRowSpan());
        assertNotEquals(ColumnRow.valueOf(0, 0), merged);
        assertTrue(merged.contains(ColumnRow.valueOf(0, 0, 2, 3)));
    }

    @Test
    public void packsIntoLong() {
        // Column 70000 and row 123456 both survive packing, and ERROR's packed value reads back as
        // row -1.
        long v = ColumnRow.valueOf(70000, 123456).toLongValue();
        assertEquals(70000, ColumnRow.getColumn(v));
        assertEquals(123456, ColumnRow.getRow(v));
        assertEquals(-1, ColumnRow.getRow(ColumnRow.ERROR.toLongValue()));
    }
}
