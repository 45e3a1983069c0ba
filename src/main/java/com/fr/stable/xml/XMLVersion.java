/*
 * Records which XML format version a document was written with, so reading code can branch between
 * old and new layouts. The long xmlVersion is set through one of the two setters and then queried
 * by the isAfter and isBefore methods, each a plain comparison against a threshold constant. The
 * double version field is kept separately and is only read and written. The setters and getVersion
 * hold the instance lock.
 */
package com.fr.stable.xml;

import com.fr.stable.CommonUtils;

import java.io.Serializable;

/**
 * xml版本控制
 */
public class XMLVersion implements Serializable {
	private double version = 6.5;

	//加一个版本控制属性
	public static final String XMLVERSION_ATTR = "xmlVersion";

	/**
	 * Starts at zero, so until a setter runs every isAfter check returns false, and every isBefore
	 * check and needVersionUpdate return true.
	 */
	private long xmlVersion = 0;
	
	/**
	 * Thresholds are eight-digit longs compared numerically, so only their order as numbers
	 * decides which checks pass.
	 */
	public static final long CDATA_IN_WEBLOGIC_BUG_XML_VERSION = 20091127;
	public static final long EM_CODE_XML_VERSION = 20091130;
	public static final long REPORT_REFECT_FOR65_XML_VERSION = 20100331;
	public static final long REPORT_REFECT_FOR65_4_XML_VERSION = 20110206;
	public static final long UNIT_REFECT_XML_VERSION = 20110221;
	public static final long REMOVE_COLUMN_ROW_FROM_FLOATELEMENT = 20111025;
	public static final long REPORT_REFECT_FOR7_0_XML_VERSION = 20120203;
	public static final long REPORT_REFECT_FOR7_1_XML_VERSION = 20120529;
    public static final long REPORT_REFECT_FOR7_0_3_XML_VERSION = 20130114;
	/**
	 * Has the same value as REPORT_REFECT_FOR7_0_3_XML_VERSION, so isBefore702_FOR_CHART_PIE
	 * always returns the opposite of isAfterREPORT_REFECT_FOR7_0_3_XML_VERSION.
	 */
	public static final long CHART_PIE_MORE_NAME = 20130114;
    public static final long PRIVILEGE_FOR7_0_5_XML_VERSION = 20131111;
    public static final long PRIVILEGE_FOR7_1_0_XML_VERSION = 20140501;
    public static final long STORE_PROCEDURE_7_1_1_XML_VERSION = 20141222;
    public static final long WEB_WRITE_ERROR_XML_VERSION = 20151125;
	public static final long SYNC_DATA_INNER_XML_VERSION = 20170715;
    public static final long PARAMS_TEMPLATE_XML_VERSION = 20170720;
    /**
     * needVersionUpdate compares against this value, so a document stamped 20170715 reports true
     * and one stamped 20170720 reports false.
     */
    public static final long CURRENT_VERSION = PARAMS_TEMPLATE_XML_VERSION;

	public XMLVersion() {

	}
	
	public boolean isAfterCPT_XML_Version() {
		// The comparison is inclusive, so a document stamped exactly at the threshold counts as
		// after it.
		return this.xmlVersion >= CDATA_IN_WEBLOGIC_BUG_XML_VERSION;
	}
	

	public boolean isAfterEM_CODE_XML_VERSION() {
		return this.xmlVersion >= EM_CODE_XML_VERSION;
	}

	public boolean isAfterREPORT_REFECT_FOR65_XML_VERSION() {
		return this.xmlVersion >= REPORT_REFECT_FOR65_XML_VERSION;
	}
	
	public boolean isAfterREPORT_REFECT_FOR65_4_XML_VERSION() {
		return this.xmlVersion >= REPORT_REFECT_FOR65_4_XML_VERSION;
	}

	public boolean isAfterUNIT_REFECT_XML_VERSION() {
		return this.xmlVersion >= UNIT_REFECT_XML_VERSION;
	}
	
	public boolean isAfterREMOVE_COLUMN_ROW_FROM_FLOATELEMENT() {
		return this.xmlVersion >= REMOVE_COLUMN_ROW_FROM_FLOATELEMENT;
	}

	public boolean isAfterREPORT_REFECT_FOR7_0_XML_VERSION() {
		return this.xmlVersion >= REPORT_REFECT_FOR7_0_XML_VERSION;
	}
	
	public boolean isAfterREPORT_REFECT_FOR7_1_XML_VERSION() {
		return this.xmlVersion >= REPORT_REFECT_FOR7_1_XML_VERSION;
	}
	
	public boolean isAfterREPORT_REFECT_FOR7_0_3_XML_VERSION() {
		return this.xmlVersion >= REPORT_REFECT_FOR7_0_3_XML_VERSION;
	}

	public boolean isAfterREPORT_REFECT_FOR7_0_6_XML_VERSION() {
		return this.xmlVersion >= PRIVILEGE_FOR7_1_0_XML_VERSION;
	}

	public boolean isBefore702_FOR_CHART_PIE() {
		return this.xmlVersion < CHART_PIE_MORE_NAME;
	}

	public boolean isBefore711_FOR_STOREPROCEDURE_PARA() {
		return this.xmlVersion < STORE_PROCEDURE_7_1_1_XML_VERSION;
	}

	public boolean isAfterPRIVILGE_FOR7_0_5_XML_VERSION() {
		return this.xmlVersion >= PRIVILEGE_FOR7_0_5_XML_VERSION;
	}

	public boolean isAfterPRIVILGE_FOR7_1_0_XML_VERSION() {
		return this.xmlVersion >= PRIVILEGE_FOR7_1_0_XML_VERSION;
	}

	public boolean isAfterWRITE_FROZEN_COLUMN_ROW() {
		return  this.xmlVersion > PRIVILEGE_FOR7_0_5_XML_VERSION;
	}

	public boolean isAfterWebWriteError() {
		// web填报校验及错误提示
		return this.xmlVersion >= WEB_WRITE_ERROR_XML_VERSION;
	}

	public boolean isAfterPARAMS_TEMPLATE() {
		return this.xmlVersion >= PARAMS_TEMPLATE_XML_VERSION;
	}

    public boolean needVersionUpdate() {
        return this.xmlVersion < CURRENT_VERSION;
    }
	
	/**
	 * @return the version
	 */
	public double getVersion() {
		synchronized (this) {
			return version;
		}

	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(double version) {
		synchronized (this) {
			this.version = version;
		}
	}

	public void setXmlVersionByString(String xmlVersion) {
		// Calling setXmlVersion inside this block works because Java monitors are reentrant. A
		// null argument throws NullPointerException at startsWith.
		synchronized (this) {
			// 新版本直接读long值，旧版本读取String值，暂时兼容.
			if (xmlVersion.startsWith("FR_XML_CDATA_WEBLOGIC_BUG")) {
				setXmlVersion(CDATA_IN_WEBLOGIC_BUG_XML_VERSION);
			} else {
				// Any other string is parsed as a number and converted with longValue, which drops
				// any fractional part.
				setXmlVersion(CommonUtils.string2Number(xmlVersion).longValue());
			}
		}
	}

	/**
	 * @param xmlVersion
	 *            the xml version to set
	 */
	public void setXmlVersion(long xmlVersion) {
		synchronized (this) {
			this.xmlVersion = xmlVersion;
		}
	}
}
