/*
 * Declares static methods whose bodies live in the native library "vpan". The static block loads
 * that library when the class is first initialized, before any method here can run. If loading
 * fails, loadLibrary throws UnsatisfiedLinkError, class initialization fails, and later uses of
 * the class fail too. All but three methods take one float, and the callers shown pass
 * VpanApplication.scaleFactor. Every method returns a String whose content is decided in native
 * code.
 */
package cn.calletec.vpan.jni;

public class NativeClass{
	static {
 		System.loadLibrary("vpan");
	}

	public static native String PasswdParam(float i); 
	
 	public static native String UString(float i);
	public static native String PString(float i);
 	public static native String HString(float i);
 	
	public static native String VUPwd(float i);	
	public static native String VSWName(float i);
	public static native String VSWPwd(float i);	
	public static native String VGWName(float i);
	public static native String VGWPwd(float i);	
	

	public static native String VSUpwd(float i);
	public static native String VSpace(float i); 
	public static native String VSConNum(float i);
	public static native String VGConMNum(float i);
	public static native String VGConCNum(float i);
	
	public static native String PublicParam(float i);
	public static native String PrivateParam(float i); 

	public static native String MaxClinetParam(float i); 
	public static native String CurClienParam(float i); 
	
	public static native String VSSleepTime();
	public static native String VGSleepTime();
	public static native String SleepTimeParam();	
	public static native String WiFiNameParam(float i);
	public static native String WiFiPasswdParam(float i);	
	
	public static native String MediaHead(float i);
	public static native String CommondHead(float i);
	public static native String zoneResize(float i);   
}
