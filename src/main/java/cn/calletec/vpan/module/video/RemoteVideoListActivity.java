/*
 * Lists the video files and folders of one area on the server and lets the user browse folders,
 * play files, search, edit, copy, cut, paste, delete and download. Background work (folder
 * listings) runs on a single-thread executor, one task at a time in submission order; copy and
 * move each run on their own thread. Results come back as numbered messages to uiHandler, which
 * updates the list and clears busy. pathStack holds the folder trail: each entry is a full path
 * relative to the area's video root, and an empty stack means the root.
 */
package cn.calletec.vpan.module.video;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import cn.calletec.vpan.common.widget.CommonBottomView;
import cn.calletec.vpan.common.widget.EditTipView;
import cn.calletec.vpan.common.widget.PullPushRefreshListView;
import cn.calletec.vpan.common.widget.VideoNameChandeDialog;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.video.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 远程视频列表界面
 */
public class RemoteVideoListActivity extends BaseActivity {
    /**
     * 视频列表
     */
    List<VideoBean> videoList;
    
    /**
     * 所有视频列表(查询给定路径下的所有视频)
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
     * 标题返回按钮
     */
    private ImageButton backButton;
    
    /**
     * 标题图标
     */
    private ImageView iconView;
    
    /**
     * 列表编辑状态标志
     */
    boolean editMode;
    
    /**
     * 新建文件夹按钮
     */
    private ImageButton addFolderButton;
    
    /**
     * 执行任务的线程池
     */
    ExecutorService executor;
    
    /**
     * 底部栏包含的button
     */
    CommonBottomView bottomView;
    
    /**
     * 底部栏edit状态和非edit状态的转换
     */
    ImageButton editButton;
    
    /**
     * 选择控件与底部栏的tips区域联动
     */
    EditTipView tipView;
    
    /**
     * 待删除的服务器文件
     */
    List<FtpDeleteItem> deleteItems;
    
    /**
     * 重命名对话框
     */
    VideoNameChandeDialog renameDialog;
    
    /**
     * No code in this class reads or writes pendingName or pending.
     */
    String pendingName;
    
    private boolean pending = false;
    
    /**
     * FTP删除操作辅助类
     */
    FtpDeleteController ftpHelper;
    
    /**
     * 视频搜索输入框
     */
    EditText searchEdit;
    
    /**
     * 是否处于搜索过滤状态
     */
    boolean filtered = false;
    
    /**
     * 视频所在区域(public/private)
     */
    String areaType;
    
    /**
     * 列表为空时的提示
     */
    ImageView loadingView;
    
    /**
     * 用于管理下载任务的对象的集合
     */
    List<FtpManagerBean> managerBeans;
    
    /**
     *  存放文件夹路径的栈
     */
    LinkedList<String> pathStack=new LinkedList<String>();
    
    // ===========================================================
    // 事件处理Handler----begin
    // ===========================================================
    
    /**
     * 视频界面UI线程处理Handler
     */
    Handler uiHandler = new RemoteVideoHandler(this);
    
    // ===========================================================
    // 事件处理Handler----end
    // ===========================================================
    
    /**
     * 是否正在处理操作,为true时忽略按钮点击
     */
    boolean busy = false;
    
    /**
     * 底部功能按钮的事件监听器
     */
    private View.OnClickListener toolbarClickListener =  new ToolbarClickListener(this);
    
    /**
     * 用于搜索的后台线程的ID
     */
    long searchThreadId = -1;
    
    /**
     * 搜索按钮输入框文本变化监听器
     */
    TextWatcher searchWatcher = new SearchTextWatcher(this);
    
    /**
     * 列表选项的点击监听器,点击时进入下一目录或者查看视频
     */
    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);
    
    /**
     * FTP操作回调监听器
     */
    private DeleteListener ftpListener = new FtpOperationListener(this);
    
   /**
    * 刷新列表数据
    */
   @Override
   public final void refresh()
   {
       // Lists the folder on top of pathStack, or the root (null) when the stack is empty. The
       // result arrives through uiHandler.
       executor.execute(new FtpListRunnable(this, areaType, 
               pathStack.isEmpty() ? null : pathStack.getLast(), VpanApplication.getPassword()));
   }
    
    /**
     * 记录复制或剪切操作时的路径及文件信息
     * @param title 复制或剪切的标志
     */
   public final void storeClipboard(String title)
   {
       //记录所请求的文件路径
       GlobalState.setCurrentPath("/media/" + areaType + 
               "/video" + (pathStack.isEmpty() ? "" : "/" + pathStack.getLast()));
       //所选中的文件名集合
       List<String> titles = new ArrayList<String>();
       // Only titles are recorded; the folder is stored separately above. For example, areaType
       // "private" with "clips/holiday" on top of the stack records
       // "/media/private/video/clips/holiday".
       List<VideoBean> selectedVideos = adapter.getSelectedItems();
       for (int i = 0; i < selectedVideos.size(); i++)
       {
           titles.add(selectedVideos.get(i).getVideoTitle());
       }
       //记录所选中的文件信息
       GlobalState.setSelectedPaths(titles);
       // The title is "copy" or "cut". At paste time the toolbar listener copies when it equals
       // "copy" and moves otherwise.
       GlobalState.setCurrentTitle(title);
   }
    
    /**
     * 远程复制操作
     * @param oldPath 原始路径
     * @param newPath 新路径
     * @param names 文件名
     */
   public final void copyRemote(String oldPath, String newPath, List<String> names)
   {
       FtpCopyThread copyThread = new FtpCopyThread(this, oldPath, newPath, names);
       // The copy runs on its own thread instead of the executor, so it does not wait behind a
       // queued listing. It reports back only through uiHandler codes 20 and 21.
       copyThread.start();
   }
    
   /**
    * 远程移动操作
    * @param oldPath 原始路径
    * @param newPath 新路径
    * @param names 文件/文件夹名称
    */
   public final void moveRemote(String oldPath, String newPath, List<String> names)
   {
       // Same as copyRemote, but the files are moved, so the source folder loses them once message
       // 20 arrives.
       FtpMoveThread moveThread = new FtpMoveThread(this, oldPath, newPath, names);
       moveThread.start();
   }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // areaType is used in listings, clipboard paths and the title icon, and it picks the
        // branch for the delete and download checks.
        areaType = getIntent().getStringExtra("area_type");
        videoList = new ArrayList<VideoBean>();
        allVideos = new ArrayList<VideoBean>();
        adapter = new VideoListAdapter(this);
        executor = Executors.newSingleThreadExecutor();
        // The cancel listener is attached before the first load, so cancelling the dialog that the
        // load shows stops the executor.
        progressDialog.setOnCancelListener(new LoadCancelListener(this));
        // The first listing is of the root because pathStack starts empty. uiHandler runs on the
        // main thread, so its messages are processed only after onCreate returns, when the views
        // assigned below exist.
        executor.execute(new FtpListRunnable(this, areaType, 
                pathStack.isEmpty() ? null : pathStack.getLast(), 
                VpanApplication.getPassword()));
        // The second NativeClass value must parse as an int, otherwise onCreate throws
        // NumberFormatException.
        ftpHelper = new FtpDeleteController(this, 
                NativeClass.HString(VpanApplication.scaleFactor),
                Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                NativeClass.UString(VpanApplication.scaleFactor), progressDialog);
        // The listener must be set before any delete is started, because FtpOperationListener is
        // the code that updates the list after a delete.
        ftpHelper.setListener(ftpListener);
        listView = (PullPushRefreshListView) findViewById(R.id.listview);
        listView.setRefreshListener(new RefreshListener(this));
        listView.setAdapter(adapter);
        adapter.setListView(listView);
        bottomView = (CommonBottomView) findViewById(R.id.cbv_bottom_control);
        editButton = (ImageButton) findViewById(R.id.bt_edit);
        editButton.setOnClickListener(toolbarClickListener);
        addFolderButton = (ImageButton) findViewById(R.id.bt_newfolder);
        addFolderButton.setOnClickListener(toolbarClickListener);
        // All these bottom-bar slots share one listener, which tells the buttons apart by view id.
        bottomView.setFirstListener(toolbarClickListener);
        bottomView.setFourthListener(toolbarClickListener);
        bottomView.setFifthListener(toolbarClickListener);
        bottomView.setSixthListener(toolbarClickListener);
        bottomView.setSeventhListener(toolbarClickListener);
        bottomView.setEighthListener(toolbarClickListener);
        renameDialog = new VideoNameChandeDialog(this);
        loadingView = (ImageView) findViewById(R.id.iv_empty);
        searchEdit = (EditText) findViewById(R.id.et_search);
        listView.setOnItemClickListener(itemClickListener);
        backButton = (ImageButton) findViewById(R.id.ibt_back);
        backButton.setOnClickListener(new BackClickListener(this));
        iconView = (ImageView) findViewById(R.id.area_logo);
        // Only "public" and "private" get an icon; any other area value leaves the default
        // background.
        if (areaType.equals("public"))
        {
            iconView.setBackgroundResource(R.drawable.navi_public_disk);
        }
        if (areaType.equals("private"))
        {
            iconView.setBackgroundResource(R.drawable.navi_private_disk);
        }
        tipView = (EditTipView) findViewById(R.id.etv_tip);
        //列表选项长按监听器
        listView.setOnItemLongClickListener(new VideoItemLongClickListener(this));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy()
    {
        // shutdownNow interrupts a running listing and drops queued ones. The executor then
        // reports isShutdown, which FtpOperationListener checks before it touches the UI.
        executor.shutdownNow();
        super.onDestroy();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
        // 只有返回键在子文件夹中时返回上一级目录
        if(pathStack.isEmpty() || keyCode != KeyEvent.KEYCODE_BACK)
        {
            // At the area root, or for any key other than back, the default handling applies, and
            // back then closes the activity.
            return super.onKeyDown(keyCode, event);
        }
        // Going up one level pops the top entry. For example, ["clips", "clips/holiday"] becomes
        // ["clips"] and "clips" is listed; popping the last entry lists the root with null.
        pathStack.removeLast();
        executor.execute(new FtpListRunnable(this, areaType, 
                pathStack.isEmpty() ? null : pathStack.getLast(), 
                        VpanApplication.getPassword()));
        // The back key is consumed so the activity stays open while it walks up the folders.
        return true;  
    }
}
