/*
 * Shows a contact list loaded by ContactListLoadThread from basePath, with search, a side index,
 * pull-to-refresh, and delete, rename and move buttons. onCreate sets up an FtpDeleteController
 * that reports to ContactDeleteCallback, binds the views, and starts the first load. Listener and
 * handler classes in the package share the package-visible fields: lists, selected names, counters
 * and dialogs. While the activity is resumed, a broadcast named after this class triggers a
 * reload.
 */
package cn.calletec.vpan.module.contact;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteController;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.widget.ContactNameChandeDialog;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.common.widget.PullPushRefreshStickyHeaderListView;
import cn.calletec.vpan.common.widget.SideBar;
import cn.calletec.vpan.entity.ContactInfo;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.contact.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盘联系人界面
 * 
 */
public class RemoteContactActivity extends BaseActivity {

    private ImageButton addButton;

    private ImageView backgroundView;

    private ImageView moreButton;

    ImageView emptyIcon;

    SideBar sideBar;

    FtpDeleteController ftpClient;

    PullPushRefreshStickyHeaderListView listView;

    LinearLayout bottomLayout;

    Button deleteButton;

    Button renameButton;

    Button moveButton;

    RelativeLayout deleteLayout;

    RelativeLayout renameLayout;

    RelativeLayout moveLayout;

    ImageButton backButton;

    String currentPath;

    EditText searchEdit;

    ContactAdapter adapter;

    List<ContactInfo> contactList;

    List<ContactInfo> searchResult;

    List<String> selectedNames = new ArrayList<String>();

    List<FtpDeleteItem> deleteItems = new ArrayList<FtpDeleteItem>();

    int pendingCount;

    int totalCount;

    int selectedCount;

    int failedCount;

    /**
     * Set from VpanApplication.getPassword() in onCreate and again before each rename;
     * RemoteContactReceiver reloads from its current value.
     */
    String basePath;

    ContactNameChandeDialog nameChangeDialog;

    IAlertDialog alertDialog;

    /**
     * 数据更新接收器
     */
    private BroadcastReceiver receiver = new RemoteContactReceiver(this);

    /**
     * 长按修改名称
     */
    private View.OnLongClickListener longClickListener = new RemoteLongClickListener(
            this);

    boolean multiSelect = false;

    private View.OnClickListener clickListener = new ContactActionClickListener(
            this);

    Handler handler = new ContactActivityHandler(this);

    long lastClickTime = -1;

    /**
     * filter when text changed
     */
    TextWatcher textWatcher = new ContactSearchTextWatcher(this);

    /**
     * Created with the other field initializers before onCreate, so it can be handed to ftpClient
     * there.
     */
    private DeleteListener ftpListener = new ContactDeleteCallback(this);

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the local contact layout; the remote_contact_ ids below are looked up in it, and
        // backgroundView is switched to contact_private_bg.
        setContentView(R.layout.local_contact_activity);

        // progressDialog is inherited from BaseActivity. The connection values come from
        // NativeClass calls on VpanApplication.scaleFactor, with the second parsed as an int.
        ftpClient = new FtpDeleteController(this, NativeClass
                .HString(VpanApplication.scaleFactor), Integer
                .parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                NativeClass.UString(VpanApplication.scaleFactor), progressDialog);
        ftpClient.setListener(ftpListener);
        // The client gets the same getPassword() value that becomes basePath at the end of
        // onCreate.
        ftpClient.setPassword(VpanApplication.getPassword());

        listView = (PullPushRefreshStickyHeaderListView) findViewById(R.id.local_contact_listview);
        listView.setRefreshListener(new ContactReloadCallback(this));

        sideBar = (SideBar) findViewById(R.id.local_contact_sidrbar);
        sideBar.setListView(listView);

        bottomLayout = (LinearLayout) findViewById(R.id.remote_contact_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);

        backButton = (ImageButton) findViewById(R.id.remote_contact_left_btn);
        backButton.setOnClickListener(clickListener);

        deleteButton = (Button) findViewById(R.id.remote_contact_delete_btn);
        renameButton = (Button) findViewById(R.id.remote_contact_rename_btn);
        moveButton = (Button) findViewById(R.id.remote_contact_cancel_btn);
        deleteLayout = (RelativeLayout) findViewById(R.id.remote_contact_delete_btn_layout);
        renameLayout = (RelativeLayout) findViewById(R.id.remote_contact_rename_btn_layout);
        moveLayout = (RelativeLayout) findViewById(R.id.remote_contact_move_btn_layout);

        // All three buttons share one click listener and one long-click listener. A long press
        // renames using getTag().toString(), so each button's tag must hold a name by then.
        deleteButton.setOnClickListener(clickListener);
        renameButton.setOnClickListener(clickListener);
        moveButton.setOnClickListener(clickListener);

        deleteButton.setOnLongClickListener(longClickListener);
        renameButton.setOnLongClickListener(longClickListener);
        moveButton.setOnLongClickListener(longClickListener);

        searchEdit = (EditText) findViewById(R.id.local_contact_search_text);
        listView
                .setOnItemClickListener(new ContactItemClickListener(this));

        emptyIcon = (ImageView) findViewById(R.id.remote_contact_del_iv);

        nameChangeDialog = new ContactNameChandeDialog(this);

        addButton = (ImageButton) findViewById(R.id.local_contact_back_btn);
        addButton.setOnClickListener(new ContactBackClickListener(this));

        backgroundView = (ImageView) findViewById(R.id.local_contact_header_iv);
        backgroundView.setBackgroundResource(R.drawable.contact_private_bg);

        moreButton = (ImageView) findViewById(R.id.local_contact_menu_iv);
        moreButton.setOnClickListener(clickListener);

        contactList = new ArrayList<ContactInfo>();
        searchResult = new ArrayList<ContactInfo>();
        adapter = new ContactAdapter(this);
        listView.setAdapter(adapter);

        basePath = VpanApplication.getPassword();
        // The first load runs on its own thread with the basePath just set.
        new ContactListLoadThread(this, basePath).start();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // This call pairs with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();

        // Only broadcasts with the action "cn.calletec.vpan.module.contact.RemoteContactActivity"
        // reach the receiver.
        intentFilter.addAction(RemoteContactActivity.class.getCanonicalName());

        registerReceiver(receiver, intentFilter);
    }

}
