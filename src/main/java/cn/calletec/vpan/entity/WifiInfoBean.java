/*
 * Defines five string constants and seven public mutable fields describing one wireless network,
 * with no methods. Any code may set the fields directly, and nothing here fills, checks or links
 * them to the constants.
 */
package cn.calletec.vpan.entity;

import java.io.Serializable;

public class WifiInfoBean implements Serializable {

	public static final String BSS = "BSS";
	public static final String SIGNAL = "signal";
	public static final String SSID = "SSID";
	public static final String DS_Parameter_set = "DS Parameter set";

	public static final String Authentication_Suites = "* Authentication suites";
	private static final long serialVersionUID = 1L;

	public boolean associated;
	public int Signal;
	public String status;
	public String _BSS;
	public String _SSID;
	public String Channel;
	public String AuthenticationSuites;

}
