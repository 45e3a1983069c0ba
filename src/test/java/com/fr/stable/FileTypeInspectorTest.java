/*
 * Checks type detection from leading bytes and the three inspectors, DEFAULT, WHITE_LIST and
 * BLACKLIST, that judge a stream against a claimed suffix. It also checks that parse picks among
 * them by number.
 */
package com.fr.stable;

import org.junit.Test;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.*;

public class FileTypeInspectorTest {

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D};
    private static final byte[] ZIP = {'P', 'K', 3, 4};

    @Test
    public void resolvesFileTypeFromHeader() {
        assertEquals("png", FileTypeInspector.resolveFileType(new ByteArrayInputStream(PNG)));
        assertEquals("zip", FileTypeInspector.resolveFileType(ZIP));
        // Bytes matching no known header give an empty string, not null.
        assertEquals("", FileTypeInspector.resolveFileType("hello".getBytes()));
    }

    @Test
    public void defaultChecksOnlyKnownSuffixes() {
        assertTrue(FileTypeInspector.DEFAULT.checkFileType(new ByteArrayInputStream(PNG), "PNG"));
        assertFalse(FileTypeInspector.DEFAULT.checkFileType(new ByteArrayInputStream(ZIP), "png"));
        assertTrue(FileTypeInspector.DEFAULT.checkFileType(new ByteArrayInputStream(ZIP), "docx"));
        assertTrue(FileTypeInspector.DEFAULT.checkFileType(new ByteArrayInputStream(ZIP), "txt"));
        assertTrue(FileTypeInspector.DEFAULT.checkFileSignatureSuffix("7b5c72746631", "doc"));
    }

    @Test
    public void whiteListRefusesUnknownSuffixes() {
        assertTrue(FileTypeInspector.WHITE_LIST.checkFileType(new ByteArrayInputStream(ZIP), "zip"));
        assertFalse(FileTypeInspector.WHITE_LIST.checkFileType(new ByteArrayInputStream(ZIP), "txt"));
    }

    @Test
    public void blackListRefusesOnlyListedSuffixes() {
        assertFalse(FileTypeInspector.BLACKLIST.checkFileType(new ByteArrayInputStream(PNG), "JSP"));
        assertTrue(FileTypeInspector.BLACKLIST.checkFileType(new ByteArrayInputStream(PNG), "txt"));
        assertSame(FileTypeInspector.BLACKLIST, FileTypeInspector.parse(2));
        assertSame(FileTypeInspector.DEFAULT, FileTypeInspector.parse(7));
    }
}
