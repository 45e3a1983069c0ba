/*
 * Pull-style reader that walks XML with an XMLStreamReader while counting open tags in depth.
 * readXMLObject hands each child element to an XMLReadable and then skips whatever the callback
 * left unread. Callbacks use isChildNode, getTagName and getElementValue on the current element;
 * getElementValue and the private next keep depth in step with the stream.
 */
package com.fr.stable.xml;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import java.io.Reader;

/**
 * 在 Reader 上读 XML，创建后停在根标签上，交给 javax.xml.stream 处理
 */
public class XMLableReader {

    private final XMLStreamReader reader;
    /**
     * 当前打开的标签层数
     */
    private int depth;

    public XMLableReader(Reader in) {
        try {
            this.reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
            // nextTag moves past the prolog to the root start tag, which counts as depth 1.
            reader.nextTag();
            depth = 1;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 对当前标签的每个子标签调用一次 readable.readXML，之后停在当前标签的结束处
     */
    public void readXMLObject(XMLReadable readable) {
        // level is the depth of the element being read, and depth drops below it only at that
        // element's end tag. For example, with root A at level 1, a child B raises depth to 2. If
        // the callback reads nothing, the inner loop reads the end of B back to 1, and the end of
        // A then drops depth to 0 and ends the loop.
        int level = depth;
        while (depth >= level) {
            if (next() == XMLStreamReader.START_ELEMENT) {
                readable.readXML(this);
                while (depth > level) {
                    next();
                }
            }
        }
    }

    public boolean isChildNode() {
        return reader.isStartElement();
    }

    public String getTagName() {
        return reader.getLocalName();
    }

    /**
     * 读当前标签的文本内容，之后停在该标签的结束处
     */
    public String getElementValue() {
        try {
            String text = reader.getElementText();
            // getElementText leaves the reader on the end tag without going through next, so depth
            // is lowered by hand. Content with child elements makes it throw, and that is rethrown
            // as IllegalStateException.
            depth--;
            return text;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    private int next() {
        try {
            int event = reader.next();
            if (event == XMLStreamReader.START_ELEMENT) {
                depth++;
            } else if (event == XMLStreamReader.END_ELEMENT) {
                depth--;
            }
            return event;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }
}
