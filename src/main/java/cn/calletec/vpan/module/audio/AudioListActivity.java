/*
 * Shows audio files for the area named by the area_type extra, in a list view and a grid view,
 * each with its own adapter. onCreate queues AudioLoadTask on a single-thread executor, registers
 * a receiver for this screen's refresh broadcast and wires the views to listener classes of this
 * package. Those classes read and change the package-private fields (lists, adapters, views,
 * flags) directly, so the fields act as shared state. onDestroy clears the thumbnail caches, stops
 * the executor and unregisters the receiver.
 */
package cn.calletec.vpan.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteCallback;
import cn.calletec.vpan.common.ftp.LocalDeletePrompt;
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.EditTipView;
import cn.calletec.vpan.common.widget.NavViewModeSwitcher;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.audio.adapter.AudioGridAdapter;
import cn.calletec.vpan.module.audio.adapter.AudioListAdapter;
import cn.calletec.vpan.module.audio.service.MediaPlayService;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioListActivity extends BaseActivity {

    private ImageView backgroundImage;
    boolean refreshing = false;
    /**
     * -1 means no view mode has been chosen; onCreate then falls back to mode 2.
     */
    int viewMode = -1;
    boolean searchVisible = false;
    List<FtpManagerBean> ftpManagerList;
    PullPushRefreshListView audioListView;
    AudioListAdapter audioListAdapter;
    PullPushRefreshListView audioGridView;
    AudioGridAdapter audioGridAdapter;
    ExecutorService executor;
    List<AudioBean> audioList;
    List<AudioBean> filteredAudios;
    LocalDeletePrompt ftpHelper;
    CommonBottomView bottomView;
    String areaType;
    EditTipView tipView;
    List<String> pathSegments;
    Handler handler = new AudioListHandler(this);
    long lastPosition = -1L;

    EditText searchEdit;
    private NavViewModeSwitcher viewModeSwitcher;

    private BroadcastReceiver receiver;

    ImageButton operateButton;

    private ImageButton backButton;

    private View.OnClickListener clickListener = new AudioListClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new AudioItemClickListener(this);

    private DeleteCallback ftpListener = new AudioFtpTaskCallback(this);

    TextWatcher textWatcher = new AudioSearchWatcher(this);

    ImageView emptyImage;

    /**
     * Sends an implicit broadcast with the action that the receiver registered in onCreate listens
     * for, so it reaches every instance still registered.
     */
    public static void sendRefreshBroadcast(Context ctx) {
        Intent intent = new Intent();
        intent.setAction("cn.calletec.vpan.module.audio.AudioList");
        ctx.sendBroadcast(intent);
    }

    // 当前播放的路径是否以列表中的某个名称结尾
    static boolean containsCurrentPlayPath(List<String> names) {
        String currentPlayPath = MediaPlayService.mCurrentPlayPath;
        // No current track means no match. Matching is by whole file name, so the name "a.mp3" does
        // not match ".../ba.mp3".
        if (currentPlayPath != null) {
            for (String name : names) {
                // The equals test also matches when a list entry is the full play path itself, and
                // the second test matches "/x/song.mp3" against "song.mp3".
                if (currentPlayPath.equals(name) || currentPlayPath.endsWith("/" + name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_list);

        // The launching intent must carry an extras bundle; getExtras() returns null otherwise and
        // this line throws.
        areaType = getIntent().getExtras().getString("area_type");

        audioListAdapter = new AudioListAdapter(this);
        audioGridAdapter = new AudioGridAdapter(this);

        audioList = new ArrayList<AudioBean>();
        filteredAudios = new ArrayList<AudioBean>();

        // A single-thread executor runs submitted tasks one at a time, in order, off the UI
        // thread. The load is queued before any view below is looked up.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new AudioLoadTask(this, areaType));

        // This call must come after super.onCreate, because progressDialog is created there and
        // would still be null before it.
        ftpHelper = new LocalDeletePrompt(this, 1, progressDialog);
        ftpHelper.setCallback(ftpListener);

        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks when the activity is destroyed.
        receiver = new AudioListReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.calletec.vpan.module.audio.AudioList");
        registerReceiver(receiver, filter);

        ((ImageButton) findViewById(R.id.bt_newfolder)).setVisibility(View.GONE);

        viewModeSwitcher = (NavViewModeSwitcher) findViewById(R.id.view_mode_switch);

        audioListView = (PullPushRefreshListView) findViewById(R.id.audio_list_view);
        audioListView.setRefreshListener(new AudioListReloadListener(this));
        audioListView.setAdapter(audioListAdapter);
        audioListAdapter.setListView(audioListView);

        audioGridView = (PullPushRefreshListView) findViewById(R.id.audio_grid_view);
        audioGridView.setRefreshListener(new AudioListRefreshListener(this));
        audioGridView.setAdapter(audioGridAdapter);
        audioGridAdapter.setListView(audioGridView);
        audioGridAdapter.setItemClickListener(new LocalAudioGridItemClickListener(this));

        bottomView = (CommonBottomView) this.findViewById(R.id.bottom_view);
        operateButton = (ImageButton) this.findViewById(R.id.bt_edit);
        // One click listener serves the edit button and four bottom-bar buttons.
        operateButton.setOnClickListener(clickListener);
        bottomView.setFirstListener(clickListener);
        bottomView.setSecondListener(clickListener);
        bottomView.setThirdListener(clickListener);
        bottomView.setFifthListener(clickListener);

        emptyImage = (ImageView) findViewById(R.id.empty_image);

        searchEdit = (EditText) findViewById(R.id.local_search_edit);

        audioListView.setOnItemClickListener(itemClickListener);

        viewModeSwitcher.setModeChangeListener(new AudioListTabListener(this));

        // The local list defaults to mode 2, while RemoteAudioListActivity defaults to mode 1.
        if (viewMode != -1) {
            viewModeSwitcher.setMode(viewMode);
        }
        else {
            viewModeSwitcher.setMode(2);
        }

        backButton = (ImageButton) findViewById(R.id.business_top_back_head);
        backButton.setOnClickListener(new AudioListBackListener(this));

        backgroundImage = (ImageView) findViewById(R.id.indicator_flag);
        backgroundImage.setBackgroundResource(R.drawable.navi_phone_disk);

        tipView = (EditTipView) findViewById(R.id.audio_edit_tip);

    }

    /**
     * shutdownNow interrupts a running load and drops queued ones. The receiver is then
     * unregistered, and super.onDestroy runs last so BaseActivity can dismiss its dialogs.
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

}
