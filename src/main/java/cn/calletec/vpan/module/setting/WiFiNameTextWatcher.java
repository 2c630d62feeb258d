/*
 * Keeps the Wi-Fi name field valid while the user types. After each edit it strips the characters
 * that filterIllegalChars rejects. When getByteLength is over 20 and differs from the character
 * count, it drops the last character. Either correction rewrites the text, shows a warning toast
 * and moves the cursor to the end.
 */
package cn.calletec.vpan.module.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class WiFiNameTextWatcher implements TextWatcher {

	final SettingWiFiNameActivity activity;

	WiFiNameTextWatcher(SettingWiFiNameActivity settingwifinameactivity) {
		activity = settingwifinameactivity;
	}

	public final void afterTextChanged(Editable editable) {
		String s = activity.nameEdit.getText().toString();
		String text = SettingWiFiNameActivity.filterIllegalChars(s);
		if (!s.equals(text)) {
			activity.nameEdit.setText(text);
			Toast.makeText(activity,
					activity.getString(R.string.notice_wifiname_invalued),
					Toast.LENGTH_SHORT).show();
			activity.nameEdit.setSelection(activity.nameEdit.length());
		}
		int length = SettingWiFiNameActivity.getByteLength(s);
		// setText calls this watcher again, so one trailing character is removed on each pass
		// until the check fails. The check reads s as it was before filtering.
		if (length != s.length() && length > 20) {
			s = s.substring(0, s.length() - 1);
			activity.nameEdit.setText(s);
			Toast.makeText(activity, activity.getString(R.string.notice_wifiname),
					Toast.LENGTH_SHORT).show();
			activity.nameEdit.setSelection(activity.nameEdit.length());
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
