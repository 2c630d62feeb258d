/*
 * Screen for changing how space is split, showing used and remaining amounts on a seek bar and two
 * edits. On create it starts ResizeQueryThread with the command head plus the VSpace part;
 * showSpace stores a total and a used size and fills the bar and edits from them. The seek bar,
 * focus and submit listeners are all built with this activity and act on its package-private
 * fields.
 */
package cn.calletec.vpan.module.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.TextFormatUtil;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;

public class SettingResizeDiskActivity extends BaseActivity {
	private ImageButton backButton;
	private Button saveButton;
	SeekBar seekBar;
	EditText remainEdit, usedEdit, totalEdit;
	ProgressDialog progressDialog2;
	DiskSizeTextWatcher helper;
	Handler handler = new ResizeDiskHandler(this);
	float totalSpace, usedSpace;

	// Stores the queried sizes and shows the used share on the seek bar and edits
	static void showSpace(SettingResizeDiskActivity activity, float total, float used) {
		activity.totalSpace = total;
		activity.usedSpace = used;
		activity.seekBar.setMax(100);
		// Progress is the used share in whole percent, cut toward zero: total 64 and used 16 give
		// 25, and the remaining edit gets 48. With both at 0 the ratio is NaN, and the int cast
		// gives 0.
		activity.seekBar.setProgress((int) (100.0f * (used / total)));
		activity.usedEdit.setText(TextFormatUtil.formatDecimal(used));
		activity.remainEdit.setText(TextFormatUtil.formatDecimal(total - used));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_resize_disk);
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new ResizeFinishClickListener(this));
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new DiskSeekBarListener(this));
		helper = new DiskSizeTextWatcher(this);
		remainEdit = (EditText) findViewById(R.id.remain_space_edit);
		usedEdit = (EditText) findViewById(R.id.used_space_edit);
		totalEdit = (EditText) findViewById(R.id.confirm_edit);

		remainEdit.setOnFocusChangeListener(new FirstSizeFocusListener(this));
		usedEdit.setOnFocusChangeListener(new SecondSizeFocusListener(this));
		saveButton = (Button) findViewById(R.id.resize_save_btn);
		saveButton.setOnClickListener(new ResizeSubmitClickListener(this));
		new ResizeQueryThread(this, NativeClass.CommondHead(VpanApplication.scaleFactor)
				+ NativeClass.VSpace(VpanApplication.scaleFactor)).start();
	}

}
