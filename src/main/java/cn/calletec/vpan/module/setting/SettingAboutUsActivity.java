/*
 * Shows the app version and a description whose leading link can be tapped, and closes on the back
 * button through AboutUsBackListener.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.module.BaseActivity;

public class SettingAboutUsActivity extends BaseActivity{
	private TextView versionText,descriptionText;
	private ImageButton backButton;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_us);
		versionText = (TextView) findViewById(R.id.about_us_version_num);
		descriptionText = (TextView) findViewById(R.id.describe_text);
		 // If the version name can't be read, the screen falls back to showing 1.0.0 and prints
		 // the stack trace.
		 try {
			versionText.setText(VpanApplication.getVersionName(this));
		} catch (Exception e) {
			versionText.setText("1.0.0");
			e.printStackTrace();
		}
		 // The eight non-breaking spaces indent the text; the first string resource becomes the
		 // link's label and the second follows it as plain text.
		 descriptionText.setText(Html.fromHtml("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<a href='http://www.homepage.example'>"+getString(R.string.watch)+"</a>"+getString(R.string.describe_text)));
		 // Without LinkMovementMethod the anchor is drawn as a link, but taps on it do nothing.
		 descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new AboutUsBackListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
