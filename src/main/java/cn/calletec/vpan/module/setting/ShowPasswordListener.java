/*
 * Switches the PasswordDialog's password field between masked and visible text as the
 * show-password box changes. In both branches it then moves the cursor back to the end, so editing
 * continues after the last character.
 */
package cn.calletec.vpan.module.setting;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener{
	final PasswordDialog dialog;

	ShowPasswordListener(PasswordDialog passwordDialog) {
		dialog = passwordDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked == false){
			dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable etable = dialog.passwordInput.getText();
			Selection.setSelection(etable, etable.length());
		}else{
			dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			Editable etable = dialog.passwordInput.getText();
			Selection.setSelection(etable, etable.length());
		}
	}
}
