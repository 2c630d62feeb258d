/*
 * Callback with a single no-argument method for reacting to a successful menu login.
 */
package cn.calletec.vpan.common.widget;

public abstract interface MenuLoginSuccessListener {
	
	public abstract void onLoginSuccess();

}
