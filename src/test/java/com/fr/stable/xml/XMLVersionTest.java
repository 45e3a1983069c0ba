/*
 * Checks XMLVersion against its named cutoffs after setting the version from a legacy name, a
 * numeric string or a constant.
 */
package com.fr.stable.xml;

import org.junit.Test;

import static org.junit.Assert.*;

public class XMLVersionTest {

    @Test
    public void readsLegacyAndNumericVersions() {
        XMLVersion version = new XMLVersion();
        // A fresh version needs an update; after a numeric version string is set it no longer
        // does.
        assertTrue(version.needVersionUpdate());
        // A legacy name is accepted and places the version after the CPT cutoff but not after
        // EM_CODE.
        version.setXmlVersionByString("FR_XML_CDATA_WEBLOGIC_BUG_2009");
        assertTrue(version.isAfterCPT_XML_Version());
        assertFalse(version.isAfterEM_CODE_XML_VERSION());
        version.setXmlVersionByString("20170720.9");
        assertFalse(version.needVersionUpdate());
        assertTrue(version.isAfterWebWriteError());
    }

    @Test
    public void strictAndInclusiveCutoffs() {
        XMLVersion version = new XMLVersion();
        version.setXmlVersion(XMLVersion.PRIVILEGE_FOR7_0_5_XML_VERSION);
        assertTrue(version.isAfterPRIVILGE_FOR7_0_5_XML_VERSION());
        assertFalse(version.isAfterWRITE_FROZEN_COLUMN_ROW());
        version.setXmlVersion(XMLVersion.PARAMS_TEMPLATE_XML_VERSION);
        assertTrue(version.isAfterPARAMS_TEMPLATE());
        version.setXmlVersion(XMLVersion.CHART_PIE_MORE_NAME);
        assertFalse(version.isBefore702_FOR_CHART_PIE());
        assertTrue(version.isAfterREPORT_REFECT_FOR7_0_3_XML_VERSION());
        assertTrue(version.isBefore711_FOR_STOREPROCEDURE_PARA());
    }
}
