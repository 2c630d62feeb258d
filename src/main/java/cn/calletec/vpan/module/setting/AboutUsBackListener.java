/*
 * Click listener that closes the about screen it was built with, by finishing that activity on any
 * click.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

final class AboutUsBackListener implements View.OnClickListener{
    
	final SettingAboutUsActivity activity;
	
	AboutUsBackListener(SettingAboutUsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View source){
		activity.finish();
	}
}
