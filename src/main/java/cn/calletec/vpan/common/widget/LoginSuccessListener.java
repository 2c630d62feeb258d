/*
 * Callback with a single no-argument method, invoked after a successful login.
 */
package cn.calletec.vpan.common.widget;

public abstract interface LoginSuccessListener {
	
	/**
	 * 登录对话框登录成功后的处理
	 */
	public abstract void onLoginSuccess();
}
