/*
 * Hosts the transfer manager screen. onCreate sets a title-less layout, gets the FtpManagerDbUtil
 * instance and creates a non-cancelable progress dialog. It then wires the two tab buttons, the
 * more button and a popup's remove and cancel buttons to one ProgressToolbarClickListener, and
 * opens the tab chosen by the intent_flag extra. onDestroy dismisses the dialog and the popup.
 */
package cn.calletec.vpan.module.manager;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.CustomProgressDialog;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.module.manager.business.FtpManagerDbUtil;

/**
 * 文件传输界面
 * 
 */
public class FtpProgressManagerFragmentActivity extends FragmentActivity {

    protected CustomProgressDialog progressDialog;

    /**
     * 标题上方两个Button
     */
    public Button tabFirstButton;
    public Button tabSecondButton;

    private ImageButton moreButton;
    private ImageButton backButton;
    /**
     * 数据库访问类
     */
    FtpManagerDbUtil dbUtil;
    /**
     * 弹出窗口
     */
    PopupWindow popupWindow;
    private Button popupDeleteButton;
    private Button popupCancelButton;
    IAlertDialog alertDialog;
 
    /**
     * A single listener instance is shared by both tabs, the more button and both popup buttons.
     */
    private View.OnClickListener clickListener = new ProgressToolbarClickListener(
            this);
    /**
     * 当前界面的Handler对象
     */
    Handler handler = new ProgressHandler(this);

    @Override
    protected void onCreate(Bundle ets) {
        super.onCreate(ets);
        // 设置无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ftp_file_manager_activity);
        // 获取数据库访问实例
        dbUtil = FtpManagerDbUtil.getInstance(this);
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);

        // 为两个类别注册切换事件
        tabFirstButton = (Button) findViewById(R.id.upload_tv);
        tabSecondButton = (Button) findViewById(R.id.download_tv);
        tabFirstButton.setOnClickListener(clickListener);
        tabSecondButton.setOnClickListener(clickListener);

        // 通过Intent获取要显示的Tab页
        Intent intent = getIntent();
        // An intent_flag of 0, or no extra at all, opens the first tab. Any other value, such as
        // 1, opens the second.
        int flag = intent.getIntExtra("intent_flag", 0);

        if (flag == 0) {
            // performClick runs the shared listener as if the tab were tapped, which is why the
            // listeners are set just before.
            tabFirstButton.performClick();
        } else {
            tabSecondButton.performClick();
        }

        // 返回按钮
        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(new FinishClickListener(this));
        // 更多按钮
        moreButton = (ImageButton) findViewById(R.id.more_button);
        moreButton.setOnClickListener(clickListener);
        // 构建弹出窗口
        View popupView = LayoutInflater.from(FtpProgressManagerFragmentActivity.this).inflate(R.layout.progress_remove_dialog,
                null);
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);
        // Focusable plus outside-touchable lets a tap outside the popup close it, and the
        // background drawable is set together with them for that purpose.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupDeleteButton = (Button) popupView
                .findViewById(R.id.remove_button);
        popupCancelButton = (Button) popupView
                .findViewById(R.id.cancel_button);
        popupDeleteButton.setOnClickListener(clickListener);
        popupCancelButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog and the popup here keeps either one from staying attached after
        // the activity's window is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
       
            
    }
}
