package com.fr.stable.xml;

/**
 * 可写成 XML 的对象
 */
public interface XMLWriter {

    void writeXML(XMLPrintWriter writer);
}
