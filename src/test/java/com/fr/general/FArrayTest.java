/*
 * Exercises FArray as a mutable list, as a container that flattens added arrays, with lenient
 * indexes, through cjkEncode and through an XML round trip. The static block must run before the
 * XML test: it registers how one element is written and read, wrapping each value in an O tag
 * through XMLPrintWriter and reading it back with getElementValue.
 */
package com.fr.general;

import com.fr.json.JSONArray;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import static org.junit.Assert.*;

public class FArrayTest {

    static {
        // args[0] is the writer, args[1] the element and args[2] the tag name, as the casts show;
        // String.valueOf writes null as "null".
        FArray.registerWriteObjectMethod(args -> {
            ((XMLPrintWriter) args[0]).startTAG((String) args[2]).textNode(String.valueOf(args[1])).end();
            return null;
        });
        // Each element is read back as its text, so values return as Strings.
        FArray.registerReadObjectMethod(args -> ((XMLableReader) args[0]).getElementValue());
    }

    @Test
    public void listOperations() {
        FArray<String> array = new FArray<>(new String[]{"a", "b", "c"});
        // The chain changes array itself: [a,b,c] plus d, reversed to [d,c,b,a], then x inserted
        // at 1 gives [d,x,c,b,a].
        array.add("d").reverse().insert("x", 1);
        assertEquals("d,x,c,b,a", array.toString());
        // subArray(1, 3) takes indexes 1 and 2, [x, c]; the later setElement on array must not
        // show up in sub.
        FArray<String> sub = (FArray<String>) array.subArray(1, 3);
        array.setElement(1, "y");
        assertEquals("x,c", sub.toString());
        array.removeElement(0);
        assertEquals(Arrays.asList("y", "c", "b", "a"), array.toList());
        // Equality and hashCode compare numbers by value, so 1 and 1.0 match.
        assertEquals(new FArray<Object>(new Object[]{1, "c"}), new FArray<Object>(new Object[]{1.0, "c"}));
        assertEquals(new FArray<Object>(new Object[]{1, "c"}).hashCode(), new FArray<Object>(new Object[]{1.0, "c"}).hashCode());
        assertNotEquals(new FArray<>(new Object[]{1}), new FArray<>(new Object[]{1, 2}));
        assertEquals(2, new FArray<>(new String[]{"a", "a", "b"}).toSet().size());
    }

    @Test
    public void addAndInsertFlattenArrays() {
        FArray<Object> array = new FArray<>(new Object[]{"x"});
        // add and insert splice in the elements of an FArray argument, while simpleAdd keeps it as
        // one element. [x] becomes [x,a,b], then [1,2,x,a,b], then six elements with the nested
        // [n], which toString prints as n.
        array.add(new FArray<>(new Object[]{"a", "b"}));
        array.insert(new FArray<>(new Object[]{1, 2}), 0);
        array.simpleAdd(new FArray<>(new Object[]{"n"}));
        assertEquals(6, array.length());
        assertEquals("1,2,x,a,b,n", array.toString());
        assertTrue(array.elementAt(5) instanceof FArray);
    }

    @Test
    public void outOfRangeIndexesAreIgnored() {
        FArray<String> array = new FArray<>(new String[]{"a"});
        // removeElement and setElement ignore indexes outside the array, but insert at 2 on a
        // one-element array must throw IndexOutOfBoundsException.
        array.removeElement(1);
        array.removeElement(-1);
        array.setElement(1, "b");
        assertEquals("a", array.toString());
        try {
            array.insert("b", 2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void cjkEncodeEncodesStringsAndJsonArrays() {
        // cjkEncode returns the same FArray and rewrites it in place: strings are encoded, numbers
        // are untouched, and strings inside a nested JSONArray are encoded too, with the empty
        // inner list kept.
        FArray<Object> array = new FArray<>(new Object[]{"中a", 1, new JSONArray(Arrays.asList("文", Arrays.asList()))});
        assertSame(array, array.cjkEncode());
        assertEquals("[4e2d]a,1,[\"[6587]\",[]]", array.toString());
    }

    @Test
    public void xmlRoundTrip() {
        StringWriter out = new StringWriter();
        // Each element is wrapped in FARRAYVALUE with the registered O tag inside, and < is
        // escaped as &lt;.
        new FArray<>(new String[]{"a<b", "中"}).writeXML(new XMLPrintWriter(out));
        assertEquals("<FARRAY><FARRAYVALUE><O>a&lt;b</O></FARRAYVALUE><FARRAYVALUE><O>中</O></FARRAYVALUE></FARRAY>", out.toString());
        FArray<Object> read = new FArray<>();
        // An extra OTHER element is spliced in before the closing root tag; after readXMLObject
        // the result must still hold exactly the two original strings.
        new XMLableReader(new StringReader(out.toString().replace("</FARRAY>", "<OTHER><O>x</O></OTHER></FARRAY>"))).readXMLObject(read);
        assertEquals(new FArray<Object>(new Object[]{"a<b", "中"}), read);
    }
}
