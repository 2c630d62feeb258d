/*
 * Lists the video files stored on the phone, which VpanDBUtil.queryVideos reads from the database,
 * using the same layout as the remote list. Loading runs as a VideoLoadTask on a single-thread
 * executor, and results come back as numbered messages to uiHandler. The UI steps live in listener
 * and handler classes that receive this activity and use its package-private fields directly.
 * Deletion goes through a LocalDeletePrompt with FtpTaskListener as its callback.
 */
package cn.calletec.vpan.module.video;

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
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.video.adapter.VideoListAdapter;
import cn.calletec.vpan.sqlite.VpanDBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频列表界面
 */
public class VideoListActivity extends BaseActivity {
    /**
     * 视频列表
     */
    List<VideoBean> videoList;
    
    /**
     * 所有视频列表
     */
    List<VideoBean> allVideos;
    
    /**
     * 视频列表Adapter
     */
    VideoListAdapter adapter;
    
    /**
     * 刷新列表控件
     */
    PullPushRefreshListView listView;
    
    /**
     * 标题左侧返回按钮
     */
    private ImageButton backButton;
    
    /**
     * 标题图标
     */
    private ImageView iconView;
    
    /**
     * 执行数据加载的线程池
     */
    ExecutorService executor;
    
    /**
     * 底部栏视频列表状态下的操作按钮
     */
    CommonBottomView bottomView;
    
    /**
     * The empty-list image of the local screen; it uses the iv_empty_local view, not the remote
     * screen's iv_empty.
     */
    ImageView emptyView;
    
    /**
     * 提示信息
     */
    EditTipView tipView;
    
    /**
     * No code in this class reads or writes titles, editing, busy or lastId.
     */
    List<String> titles;
    
    /**
     * 编辑状态切换按钮
     */
    ImageButton selectButton;
    
    /**
     * 用于管理下载任务的对象的集合
     */
    List<FtpManagerBean> managerBeans;
    
    boolean editing=false;
    
    boolean busy=false;
    
    /**
     * 数据库辅助类
     */
    VpanDBUtil dbUtil;
    
    /**
     * 搜索输入框
     */
    EditText searchEdit;
    
    /**
     * FTP同步辅助类
     */
    LocalDeletePrompt ftpHelper;
    
    // ===========================================================
    // 事件处理Handler----begin
    // ===========================================================
    
    /**
     * 视频界面UI线程处理Handler
     */
    Handler uiHandler = new VideoListHandler(this);
    
    /**
     * 底部功能按钮的事件监听器
     */
    private View.OnClickListener toolbarClickListener =  new VideoListClickListener(this);
    
    
    /**
     * FTP操作监听器
     */
    private DeleteCallback ftpListener = new FtpTaskListener(this);
    
    
    /**
     * 列表条目点击监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new LocalVideoItemClickListener(this);
    
    /**
     * 搜索用的监听器
     */
    TextWatcher searchWatcher = new LocalSearchTextWatcher(this);
    
    long lastId = -1;
    
    // ===========================================================
    // 事件处理Handler----end
    // ===========================================================
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must come before any findViewById below. The load task is submitted
        // before the views are looked up, but its messages go through uiHandler on the main thread
        // and are handled only after onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        dbUtil = VpanDBUtil.getInstance(this);
        videoList = new ArrayList<VideoBean>();
        allVideos = new ArrayList<VideoBean>();
        adapter = new VideoListAdapter(this);
        executor = Executors.newSingleThreadExecutor();
        // The first load runs as soon as the activity is created; ReloadListener handles later
        // pull-to-refresh reloads.
        executor.execute(new VideoLoadTask(this));
        // The callback is set right away, before any delete can start.
        ftpHelper = new LocalDeletePrompt(this, 2, progressDialog);
        ftpHelper.setCallback(ftpListener);
        // 隐藏新建文件夹按钮
        ((ImageButton) findViewById(R.id.bt_newfolder)).setVisibility(View.GONE);
        listView = (PullPushRefreshListView) findViewById(R.id.listview);
        listView.setRefreshListener(new ReloadListener(this));
        listView.setAdapter(adapter);
        adapter.setListView(listView);
        bottomView = (CommonBottomView) findViewById(R.id.cbv_bottom_control);
        selectButton = (ImageButton) findViewById(R.id.bt_edit);
        selectButton.setOnClickListener(toolbarClickListener);
        // Only the first, second, third and fifth bottom-bar slots get the listener here; the
        // remote screen wires first and fourth through eighth.
        bottomView.setFirstListener(toolbarClickListener);
        bottomView.setSecondListener(toolbarClickListener);
        bottomView.setThirdListener(toolbarClickListener);
        bottomView.setFifthListener(toolbarClickListener);
        emptyView = (ImageView) findViewById(R.id.iv_empty_local);
        searchEdit = (EditText) findViewById(R.id.et_search);
        listView.setOnItemClickListener(itemClickListener);
        backButton = (ImageButton) findViewById(R.id.ibt_back);
        backButton.setOnClickListener(new VideoListFinishListener(this));
        iconView = (ImageView) findViewById(R.id.area_logo);
        // The title icon is always the phone-disk image, because this screen shows only local
        // files.
        iconView.setBackgroundResource(R.drawable.navi_phone_disk);
        tipView = (EditTipView) findViewById(R.id.etv_tip);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy()
    {
        // shutdownNow interrupts a load that is still sleeping or querying. The task's catch block
        // then posts message 2 to a handler on a finishing activity.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
