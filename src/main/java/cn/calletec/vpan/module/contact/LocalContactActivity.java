/*
 * Lists contacts loaded by a ContactLoader thread, with a search box, side index and
 * pull-to-refresh, and offers backup through a chooser dialog and confirmation dialogs. onCreate
 * binds the views and starts the loader. Helper classes in the package read and write the
 * package-visible fields, such as contactList, fileItems and loading, and post results to the
 * ContactHandler. A BroadcastReceiver listens for an action named after this class, only between
 * onResume and onPause.
 */
package cn.calletec.vpan.module.contact;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.common.widget.PullPushRefreshStickyHeaderListView;
import cn.calletec.vpan.common.widget.SideBar;
import cn.calletec.vpan.entity.ContactInfo;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.contact.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalContactActivity extends BaseActivity {

    private ImageButton bottomButtonLeft;

    private ImageButton bottomButtonRight;

    private ImageButton clearButton;

    private ImageView backgroundView;

    private ImageView menuButton;

    ImageView clearIcon;

    SideBar sideBar;

    PullPushRefreshStickyHeaderListView listView;

    LinearLayout bottomLayout;

    /**
     * Created empty in onCreate together with searchResult, so both are null before onCreate runs.
     */
    List<ContactInfo> contactList;

    EditText searchEdit;

    List<ContactInfo> searchResult;

    String selectedPhone;

    /**
     * Like the other initialized fields, this listener exists before onCreate runs. One instance
     * serves both bottom buttons and the menu icon.
     */
    private View.OnClickListener clickListener = new LocalContactButtonListener(
            this);

    List<String> selectedIds = new ArrayList<String>();

    ContactAdapter adapter;

    BackupChooserDialog loadingDialog;

    /**
     * Set true by showConfirmDialog just before the dialog appears.
     */
    boolean dialogShown = false;

    ListView contactListView;

    LocalContactAdapter categoryAdapter;

    /**
     * LocalContactLoadThread clears and refills this on its own thread, with one LocalContactItem
     * per listed file in name order.
     */
    List<LocalContactItem> fileItems = new ArrayList<LocalContactItem>();

    /**
     * LocalContactLoadThread sets this to false when its connection fails, when a transfer fails,
     * and after a successful listing.
     */
    boolean loading = false;

    /**
     * Receives codes from worker threads; LocalContactLoadThread sends 10 when it starts, 11 after
     * listing, and 12 when connecting or transferring fails.
     */
    Handler handler = new ContactHandler(this);

    long lastClickTime = -1;

    /**
     * Set only through markChanged.
     */
    boolean hasChanged = false;

    /**
     * search text changed
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * 更新显示管理
     */
    private BroadcastReceiver receiver = new ContactChangeReceiver(this);

    /**
     * 显示确认对话框, 提示内容由 flag 决定
     */
    static void showConfirmDialog(LocalContactActivity activity,
            SharedPreferencesUtil preferences, boolean flag) {
        // A true flag shows contact_backup_remind and a false flag shows
        // contact_first_backup_remind. Both cases use the same title, buttons and listener types,
        // and each listener gets the preferences and this dialog.
        IAlertDialog dialog = new IAlertDialog(activity);
        dialog.setTitleText(activity.getString(R.string.remind_title));
        if (flag) {
            dialog.setMessageText(activity.getString(R.string.contact_backup_remind));
        } else {
            dialog.setMessageText(activity.getString(R.string.contact_first_backup_remind));
        }
        dialog.setPositiveText(activity.getString(R.string.backup_now));
        dialog.setNegativeText(activity.getString(R.string.cancel));
        dialog.setPositiveListener(new BackupConfirmListener(activity,
                preferences, dialog));
        dialog.setNegativeListener(new BackupCancelListener(activity,
                preferences, dialog));
        // dialogShown is already true by the time show() puts the dialog on screen.
        activity.dialogShown = true;
        dialog.show();
    }

    static void markChanged(LocalContactActivity activity) {
        activity.hasChanged = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.local_contact_activity);

        listView = (PullPushRefreshStickyHeaderListView) findViewById(R.id.local_contact_listview);

        listView.setRefreshListener(new ResetSearchCallback(this));

        listView
                .setOnItemClickListener(new LocalContactItemClickListener(this));

        bottomLayout = (LinearLayout) findViewById(R.id.local_contact_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);

        bottomButtonLeft = (ImageButton) findViewById(R.id.local_contact_left_btn);
        bottomButtonRight = (ImageButton) findViewById(R.id.local_contact_right_btn);

        bottomButtonLeft.setOnClickListener(clickListener);
        bottomButtonRight.setOnClickListener(clickListener);

        sideBar = (SideBar) findViewById(R.id.local_contact_sidrbar);
        sideBar.setListView(listView);

        clearIcon = (ImageView) findViewById(R.id.local_contact_del_iv);
        searchEdit = (EditText) findViewById(R.id.local_contact_search_text);
        clearButton = (ImageButton) findViewById(R.id.local_contact_back_btn);
        clearButton.setOnClickListener(new CloseClickListener(this));
        backgroundView = (ImageView) findViewById(R.id.local_contact_header_iv);
        backgroundView.setBackgroundResource(R.drawable.contact_local_bg);

        menuButton = (ImageView) findViewById(R.id.local_contact_menu_iv);
        menuButton.setOnClickListener(clickListener);

        contactList = new ArrayList<ContactInfo>();
        searchResult = new ArrayList<ContactInfo>();

        adapter = new ContactAdapter(this);
        listView.setAdapter(adapter);

        // 加载联系人
        new ContactLoader(this, (byte) 0).start();

        // Created only after the loader thread has started; onDestroy dismisses it before calling
        // super.onDestroy.
        loadingDialog = new BackupChooserDialog(this, this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // This call pairs with the registration in onResume. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay matched.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new filter is built on each resume. Broadcasts whose action is
        // "cn.calletec.vpan.module.contact.LocalContactActivity" reach ContactChangeReceiver only
        // while the activity is resumed.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter
                .addAction(LocalContactActivity.class.getCanonicalName());

        registerReceiver(receiver, intentFilter);
    }

}
