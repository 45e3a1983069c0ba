package com.fr.stable.xml;

/**
 * 可从 XML 读出的对象
 */
public interface XMLReadable {

    void readXML(XMLableReader reader);
}
