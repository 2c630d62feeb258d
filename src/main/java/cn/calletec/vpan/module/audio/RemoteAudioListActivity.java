/*
 * Lists audio in the area named by area_type by running FtpListingTask on a single-thread
 * executor, so listings run one at a time in the order submitted. pathStack tracks the folder
 * being browsed: its last entry is the current folder, and it is empty at the root. onCreate,
 * refresh and the Back key each submit a listing for that folder with the app password. Copy and
 * move run on their own threads, deletion goes through FtpDeleteController with FtpDeleteCallback,
 * and cacheAudioList records the current folder and selection in GlobalState. Package-private
 * fields are shared with this package's helper classes, which read and change them directly.
 */
package cn.calletec.vpan.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteController;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.widget.AudioNameChandeDialog;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.EditTipView;
import cn.calletec.vpan.common.widget.NavViewModeSwitcher;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.audio.adapter.AudioGridAdapter;
import cn.calletec.vpan.module.audio.adapter.AudioListAdapter;
import cn.calletec.vpan.module.audio.service.MediaPlayService;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteAudioListActivity extends BaseActivity {

    boolean refreshing = false;

    int viewMode = -1;

    boolean hasLoaded;

    boolean loadingDone;

    List<FtpManagerBean> ftpManagerList;

    PullPushRefreshListView audioListView;

    AudioListAdapter audioListAdapter;

    PullPushRefreshListView audioGridView;

    AudioGridAdapter audioGridAdapter;

    ExecutorService executor;

    List<AudioBean> audioList;

    List<AudioBean> filteredAudios;

    List<FtpDeleteItem> deleteItems;

    FtpDeleteController ftpLoginTask;

    String folderName;

    CommonBottomView bottomView;

    String areaType;

    EditTipView tipView;

    /**
     * 用于存放上次浏览到的路径, 以方便刷新后返回到原位置
     */
    LinkedList<String> pathStack = new LinkedList<String>();

    AudioNameChandeDialog renameDialog;

    Handler handler = new RemoteAudioListHandler(this);

    EditText searchEdit;

    long lastPosition = -1L;

    private BroadcastReceiver receiver;

    private NavViewModeSwitcher viewModeSwitcher;

    ImageButton addButton;

    private ImageButton menuButton;

    private ImageButton backButton;

    private ImageView backgroundImage;

    private AdapterView.OnItemClickListener itemClickListener = new RemoteAudioItemClickListener(this);

    private android.view.View.OnClickListener clickListener = new ActionBarClickListener(this);

    private DeleteListener ftpListener = new FtpDeleteCallback(this);

    TextWatcher textWatcher = new SearchTextWatcher(this);

    ImageView emptyImage;

    /**
     * Uses a different action from AudioListActivity, so each broadcast reaches only the receiver
     * of its own screen type.
     */
    public static void sendRefreshBroadcast(Context ctx) {
        Intent intent = new Intent();
        intent.setAction("cn.calletec.vpan.module.audio.RemoteAudioList");
        ctx.sendBroadcast(intent);
    }

    // 当前播放的路径是否以列表中某个文件名结尾
    static boolean containsCurrentPlayPath(List<FtpDeleteItem> items) {
        // Same whole-name rule as the local list, applied to each item's file name.
        String currentPlayPath = MediaPlayService.mCurrentPlayPath;
        if (currentPlayPath != null) {
            for (FtpDeleteItem item : items) {
                // For example, a play path ending in "/x/song.mp3" matches an item whose file name
                // is "song.mp3".
                if (currentPlayPath.equals(item.getFileName()) || currentPlayPath.endsWith("/" + item.getFileName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lists the folder at the top of pathStack, or the root with a null path when the stack is
     * empty. The listing is queued behind any task already on the executor.
     */
    @Override
    public final void refresh() {
        executor.execute(new FtpListingTask(this, areaType,
                pathStack.isEmpty() ? null : pathStack.getLast(), VpanApplication.getPassword()));
    }

    /**
     * Builds the folder path from areaType and the last stack entry: "public" with pathStack ["a",
     * "a/b"] gives "/media/public/music/a/b", and an empty stack gives "/media/public/music". The
     * selection is read from the list adapter only, and titles, not full paths, are stored.
     */
    public final void cacheAudioList(String title) {
        GlobalState.setCurrentPath("/media/" + areaType + "/music"
                + (pathStack.isEmpty() ? "" : "/" + pathStack.getLast()));
        List<String> paths = new ArrayList<String>();
        List<AudioBean> audios = audioListAdapter.getSelectedItems();
        for (int i = 0; i < audios.size(); i++) {
            paths.add(audios.get(i).getAudioTitle());
        }
        GlobalState.setSelectedPaths(paths);
        GlobalState.setCurrentTitle(title);
    }

    /**
     * Each call starts a new thread outside the executor, so copies and moves can run alongside
     * listings and alongside each other.
     */
    public final void copyFiles(String myID, String path, List<String> paths) {
        new FtpCopyThread(this, myID, path, paths).start();
    }

    public final void moveFiles(String myID, String path, List<String> paths) {
        new FtpMoveThread(this, myID, path, paths).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_list);

        areaType = getIntent().getExtras().getString("area_type");

        audioListAdapter = new AudioListAdapter(this);
        audioGridAdapter = new AudioGridAdapter(this);

        executor = Executors.newSingleThreadExecutor();

        audioList = new ArrayList<AudioBean>();
        filteredAudios = new ArrayList<AudioBean>();

        renameDialog = new AudioNameChandeDialog(this);

        // progressDialog was created in BaseActivity.onCreate, so it already exists here.
        progressDialog.setOnCancelListener(new ExecutorCancelListener(this));

        // pathStack is empty on a new instance, so the first listing always requests the root with
        // a null path.
        executor.execute(new FtpListingTask(this, areaType, pathStack.isEmpty() ? null : pathStack.getLast(),
                VpanApplication.getPassword()));

        // The controller gets three values from native methods, each called with scaleFactor.
        // PString's result must parse as an int, or Integer.parseInt throws NumberFormatException.
        // The controller shares this screen's progressDialog.
        ftpLoginTask = new FtpDeleteController(this, NativeClass.HString(VpanApplication.scaleFactor),
                Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                NativeClass.UString(VpanApplication.scaleFactor), progressDialog);
        ftpLoginTask.setListener(ftpListener);

        Log.e("Vpan", "onCreate");

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        receiver = new RemoteAudioListReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.calletec.vpan.module.audio.RemoteAudioList");
        registerReceiver(receiver, filter);

        viewModeSwitcher = (NavViewModeSwitcher) findViewById(R.id.view_mode_switch);

        audioListView = (PullPushRefreshListView) findViewById(R.id.audio_list_view);
        audioListView.setRefreshListener(new ReloadListener(this));
        audioListView.setAdapter(audioListAdapter);
        audioListAdapter.setListView(audioListView);

        audioGridView = (PullPushRefreshListView) findViewById(R.id.audio_grid_view);
        audioGridView.setRefreshListener(new RefreshListener(this));
        audioGridView.setAdapter(audioGridAdapter);
        audioGridAdapter.setListView(audioGridView);
        audioGridAdapter.setItemClickListener(new GridItemClickListener(this));
        // Long-click listeners are set for both views here, which AudioListActivity does not do.
        audioGridAdapter.setItemLongClickListener(new AudioGridItemLongClickListener(this));

        audioListView.setOnItemLongClickListener(new AudioItemLongClickListener(this));

        bottomView = (CommonBottomView) this.findViewById(R.id.bottom_view);
        addButton = (ImageButton) this.findViewById(R.id.bt_edit);
        addButton.setOnClickListener(clickListener);
        // The button that AudioListActivity hides is used here as a menu button on the shared
        // click listener.
        menuButton = (ImageButton) this.findViewById(R.id.bt_newfolder);
        menuButton.setOnClickListener(clickListener);
        bottomView.setFirstListener(clickListener);
        bottomView.setFourthListener(clickListener);
        bottomView.setFifthListener(clickListener);
        bottomView.setSixthListener(clickListener);
        bottomView.setSeventhListener(clickListener);
        bottomView.setEighthListener(clickListener);

        emptyImage = (ImageView) findViewById(R.id.remote_empty_image);

        searchEdit = (EditText) findViewById(R.id.local_search_edit);

        audioListView.setOnItemClickListener(itemClickListener);

        viewModeSwitcher.setModeChangeListener(new ViewModeChangeListener(this));

        // The remote list defaults to mode 1, while AudioListActivity defaults to mode 2.
        if (viewMode != -1) {
            viewModeSwitcher.setMode(viewMode);
        }
        else {
            viewModeSwitcher.setMode(1);
        }

        backButton = (ImageButton) findViewById(R.id.business_top_back_head);
        backButton.setOnClickListener(new CloseActivityListener(this));

        backgroundImage = (ImageView) findViewById(R.id.indicator_flag);

        // areaType must not be null here, or equals throws. Only "public" and "private" set an
        // indicator, and any other value leaves the layout's default.
        if (areaType.equals("public")) {
            backgroundImage.setBackgroundResource(R.drawable.navi_public_disk);
        }

        if (areaType.equals("private")) {
            backgroundImage.setBackgroundResource(R.drawable.navi_private_disk);
        }

        tipView = (EditTipView) findViewById(R.id.audio_edit_tip);

    }

    /**
     * shutdownNow interrupts a running listing and drops queued ones before the receiver is
     * unregistered. super.onDestroy runs last so BaseActivity can dismiss its dialogs.
     */
    @Override
    public void onDestroy() {
        audioListAdapter.clearThumbnailCache();
        audioGridAdapter.clearThumbnailCache();
        if (executor != null) {
            executor.shutdownNow();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While pathStack has entries, Back goes up one level and is consumed.
        // For example, ["a", "a/b"] becomes ["a"] and "a" is listed again. At the root, and for
        // other keys, the default key handling applies.
        if (keyCode != KeyEvent.KEYCODE_BACK || pathStack.isEmpty()) {
            return super.onKeyDown(keyCode, event);
        }
        else {
            pathStack.removeLast();
            // The listing for the parent folder is queued on the same executor, so it runs after
            // any listing already submitted.
            executor.execute(new FtpListingTask(this, areaType, pathStack.isEmpty() ? null : pathStack.getLast(),
                    VpanApplication.getPassword()));
            return true;
        }
    }

}
