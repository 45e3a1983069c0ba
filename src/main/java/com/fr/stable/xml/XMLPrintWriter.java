/*
 * Fluent wrapper over an XMLStreamWriter from the default XMLOutputFactory. Each call writes one
 * piece of XML and returns this, and any checked XMLStreamException is rethrown as
 * IllegalStateException. Callers must pair startTAG with end as the document nests, and textNode
 * writes into the innermost open tag.
 */
package com.fr.stable.xml;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import java.io.Writer;

/**
 * 在 Writer 上逐个标签写 XML，交给 javax.xml.stream 处理
 */
public class XMLPrintWriter {

    private final XMLStreamWriter writer;

    public XMLPrintWriter(Writer out) {
        try {
            // No XML declaration is written here, so output begins at the first start tag.
            this.writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public XMLPrintWriter startTAG(String tag) {
        try {
            writer.writeStartElement(tag);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * 写当前标签的文本内容
     */
    public XMLPrintWriter textNode(String text) {
        try {
            // writeCharacters escapes markup characters, so "a<b" is written as a&lt;b, which
            // FArrayTest expects.
            writer.writeCharacters(text);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * 结束当前标签，并把已写内容交给 Writer
     */
    public XMLPrintWriter end() {
        try {
            writer.writeEndElement();
            writer.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
