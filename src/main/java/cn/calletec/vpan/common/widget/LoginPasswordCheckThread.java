/*
 * Checks the login password in the background and reports each step to the dialog's handler. It
 * first posts 0 so the UI can show progress. It then fetches parameters from an HTTP address built
 * from NativeClass pieces and compares the typed text with the password entry. It posts 1 on a
 * match, 3 if nothing came back, and 2 otherwise. Every message's obj is a map whose threadId
 * holds this thread's id. LoginSubmitClickListener stores the same id in dialog.account, so
 * results can be matched to the latest check.
 */
package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.jni.NativeClass;

import java.util.HashMap;
import java.util.Map;

final class LoginPasswordCheckThread extends Thread {
	
	final LoginDialog dialog;
	
	LoginPasswordCheckThread(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public final void run() {
		try {

			System.out.println(" PwdCheckThread  在执行");
			// Posted before the network call so the form locks while the fetch runs.
			Message m = dialog.handler.obtainMessage(0);
			Map<String, String> map = new HashMap<String, String>();
			map.put("threadId", new StringBuilder(String.valueOf(getId())).toString());
			m.obj = map;
			m.sendToTarget();

			Map<String, String> param = HttpUtil
					.fetchParams(NativeClass
							.CommondHead(VpanApplication.scaleFactor)
							+ NativeClass.VUPwd(VpanApplication.scaleFactor));
			// busy is read after the fetch. If a dismissal has cleared it, the comparison is
			// skipped and code 2 is sent.
			if (dialog.busy) {

				// A null result is reported as 3, separate from the ordinary failure code.
				if (param == null) {

					Message m1 = dialog.handler.obtainMessage(3);
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("threadId",
							new StringBuilder(String.valueOf(getId())).toString());
					m1.obj = map1;
					m1.sendToTarget();
					return;
				}

				System.out.println("获取密码参数:"
						+ NativeClass.PasswdParam(VpanApplication.scaleFactor));

				// Success needs all of the following: a Status containing "OK", a present entry
				// under the key from PasswdParam, and typed text exactly equal to that entry (not
				// trimmed). A Status of "OK" with a different password falls through to 2.
				if (param.get("Status") != null
						&& param.get("Status").contains("OK")
						&& param.get(NativeClass
								.PasswdParam(VpanApplication.scaleFactor)) != null
						&& dialog.inputEditText.getText().toString()
								.equals(param.get(NativeClass
										.PasswdParam(VpanApplication.scaleFactor)))) {

					Map<String, String> map2 = new HashMap<String, String>();
					Message m2 = dialog.handler.obtainMessage(1);
					map2.put("threadId",
							new StringBuilder(String.valueOf(getId())).toString());
					// The password entry travels to the handler under "passwd".
					map2.put(
							"passwd",
							param.get(NativeClass
									.PasswdParam(VpanApplication.scaleFactor)));
					m2.obj = map2;
					m2.sendToTarget();
					return;

				}

			}

			// A mismatch, a missing field, or busy cleared during the fetch all end here with code
			// 2.
			Message m3 = dialog.handler.obtainMessage(2);
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("threadId", new StringBuilder(String.valueOf(getId())).toString());
			m3.obj = map3;
			m3.sendToTarget();

		} catch (Exception e) {

			// Any exception, including one from the fetch, is reported as code 2 with the same
			// thread id.
			Message m4 = dialog.handler.obtainMessage(2);
			Map<String, String> map = new HashMap<String, String>();
			map.put("threadId", new StringBuilder(String.valueOf(getId())).toString());
			m4.obj = map;
			m4.sendToTarget();
			return;
		}

	}

}
