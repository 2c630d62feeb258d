/*
 * Plays a static list of AudioBean tracks in a background service that is driven entirely by
 * broadcasts. A caller stores the list with startAudioPlayService and then sends a start broadcast
 * with a position. The receiver turns each flag into playMusic, playNext, playPresious,
 * setProgress or pause/start. playMusic resets the player, notifies the list and play screens, and
 * prepares an encoded URI asynchronously. onPrepared starts playback and launches a ProgressThread
 * that reports progress each second, and only the thread whose id equals nowProgressId keeps
 * running. Call-state changes pause playback and later resume it unless the user paused.
 */
package cn.calletec.vpan.module.audio.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.AudioListActivity;
import cn.calletec.vpan.module.audio.AudioPlayActivity;
import cn.calletec.vpan.module.audio.RemoteAudioListActivity;

import java.net.URLEncoder;
import java.util.List;

public class MediaPlayService extends Service
{
	/**
	 * Both the broadcast action and the only action the receiver registered in onCreate accepts,
	 * so the send helpers reach the service only while it is alive.
	 */
	private final static String MEDIA_PLAY_SERVICE_ACTION = "cn.calletec.vpan.module.audio.service.MediaPlayService";
	private final static String INTENT_FLAG = "flag";
	private final static String PLAYER_STATE = "state";
	private final static String PLAYER_PROGRESS = "player_progress";
	public static boolean isRemoteDataPlaying = false;
	/** 状态开始 */
	private final static int PLAYER_OPERATE = 0; // 播放暂停
	private final static int PLAYER_NEXT = 1; // 下一首歌
	private final static int PLAYER_PRESOURS = 2; // 上一首歌
	private final static int PLAYER_SEEK = 3; // 拖动进度条
	private final static int PLAYER_START = 4;
	private final static int PLAYER_BACKGROUND = 5;
	/** 状态结束 */
	static List<AudioBean> mAudios;
	// 播放歌曲的当前路径
	public static String mCurrentPlayPath = null;
	// 当前音乐记录位置
	int mCurrentPos = -1;
	// 当前播放的音乐
	AudioBean mAudio;
	// 开始一首新歌之前检测是否有旧线程，如果有就为旧线程赋给此变量，给旧线程一个结束的标志
	long nowProgressId = -1;
	// 播放器
	MediaPlayer mediaPlayer;
	// 广播接收器
	private BroadcastReceiver mReceiver;

	// 用户是否暂停
	boolean playState = false;
	// 电话管理器
	private TelephonyManager telephony;
	private PhoneStateListener phoneStateListener;

	// 错误处理次数
	int times = 0;

	/**
	 * 初始化播放器状态
	 */
	private void initMediaPlayer()
	{
		// Builds the player only once; playMusic sets mediaPlayer to null before calling this when
		// it needs a fresh instance.
		if (mediaPlayer == null)
		{
			mediaPlayer = new MediaPlayer();
			// A partial wake lock keeps the CPU running during playback while the screen is off.
			mediaPlayer.setWakeMode(getApplicationContext(),
					PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setOnPreparedListener(new OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer player)
				{
					try
					{
						player.start();
						// The duration is only available once preparation has finished, so it is
						// recorded here.
						mAudio.setDuration(player.getDuration());
						AudioPlayActivity.sendPlayBroadcast(
								MediaPlayService.this, mAudio);
						// Assigning the new thread's id to nowProgressId ends any earlier progress
						// thread.
						ProgressThread p1 = new ProgressThread();
						nowProgressId = p1.getId();
						p1.start();
					}
					catch (Exception e)
					{
						Log.e("Vpan", "onPrepared", e);
					}
				}
			});

			mediaPlayer.setOnErrorListener(new OnErrorListener()
			{
				public boolean onError(MediaPlayer player,
						int what, int extra)
				{
					try{
						// Remote playback without a password stops the service instead of
						// retrying.
						if (isRemoteDataPlaying && VpanApplication.getPassword()==null){
							AudioPlayActivity.sendStopBroadcast(MediaPlayService.this);
	                        Toast.makeText(MediaPlayService.this, getString(R.string.password_is_null), Toast.LENGTH_SHORT).show();
	                        MediaPlayService.this.stopSelf();
					    }else if (times < 5)
						{
							player.release();
							java.lang.Thread.sleep(250);
							times++;
							playMusic();
						}
						else
						{
							Toast.makeText(MediaPlayService.this,
									getString(R.string.play_skip),
									Toast.LENGTH_SHORT).show();
							playNext();
							times = 0;
						}
					}catch(Exception e){
						Log.e("Vpan", "onError", e);
					}
					// Returning false reports the error as unhandled, which makes MediaPlayer also
					// call the completion listener.
					return false;
				}
			});
			mediaPlayer.setOnCompletionListener(new OnCompletionListener()
			{
				public void onCompletion(MediaPlayer player)
				{
					try{
					// After the last track the current path is cleared and the lists are refreshed
					// so that no row shows as playing; playNext below then wraps to the first
					// track.
					if (mCurrentPos == mAudios.size() - 1)
					{
						mCurrentPlayPath = null;
						AudioListActivity.sendRefreshBroadcast(MediaPlayService.this);
						RemoteAudioListActivity.sendRefreshBroadcast(MediaPlayService.this);
					}
					// A completion reported at position 0 does not advance the list.
					if (player.getCurrentPosition() != 0)
					{
						playNext();
					}
					}catch(Exception e){
						Log.e("Vpan", "onCompletion", e);
					}
				}
			});
			mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener()
			{
				public void onBufferingUpdate(MediaPlayer player,
						int percent)
				{

				}
			});
			// With looping off, completion fires at the end of every track, and that is what
			// drives the playlist forward.
			mediaPlayer.setLooping(false);
		}
	}

	final void playMusic()
	{
		
		try
		{
			// Reset returns the player to the idle state that setDataSource requires; a failure
			// here is only logged.
			mediaPlayer.reset();
		}
		catch (Exception ex)
		{
			Log.e("Vpan", "reset", ex);
		}
		try
		{
			AudioListActivity.sendRefreshBroadcast(this);
			RemoteAudioListActivity.sendRefreshBroadcast(MediaPlayService.this);
			AudioPlayActivity.sendPlayBroadcast(this, mAudio);
			String path = mAudio.getAudioPath();
			// The path is stored before encoding so that it matches getAudioPath in the start
			// case.
			mCurrentPlayPath = path;

			// URLEncoder turns spaces into '+' and escapes ':' and '/'. For example, "/sdcard/My
			// Song.mp3" becomes "%2Fsdcard%2FMy+Song.mp3", and the replacements below turn it into
			// "/sdcard/My%20Song.mp3". Other reserved characters such as '?' stay percent-encoded.
			path = URLEncoder.encode(path, "UTF-8");

			path = path.replaceAll("\\+", "%20");
			path = path.replaceAll("%3A", ":");
			path = path.replaceAll("%2F", "/");

			Uri uri = Uri.parse(path);
			try
			{
				mediaPlayer.setDataSource(this, uri);
				// Returns at once; playback begins in onPrepared.
				mediaPlayer.prepareAsync();
			}
			catch (Exception ex)
			{
				// If setting the source or preparing throws, the old player is released, a new one
				// is built and the attempt made once more. A second failure is logged by the outer
				// catch.
				try
				{
					mediaPlayer.release();
				}
				catch (Exception releaseEx)
				{
					Log.e("Vpan", "release", releaseEx);
				}
				mediaPlayer = null;
				initMediaPlayer();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(this, uri);
				mediaPlayer.prepareAsync();
			}
		}
		catch (Exception e)
		{
			Log.e("Vpan", "prepareAsync", e);
		}
	}

	final void playNext()
	{
		// Advances one track and wraps past the end. With 3 tracks at position 2, the position
		// becomes 3, is set back to 0, a toast is shown, and track 0 plays. An empty list stops
		// the service.
		times = 0;
		mCurrentPos++;
		if (mAudios.size() != 0)
		{
			if (mCurrentPos >= mAudios.size())
			{
				mCurrentPos = 0;
				mAudio = mAudios.get(mCurrentPos);
				Toast.makeText(MediaPlayService.this,
						getString(R.string.play_all_completed),
						Toast.LENGTH_SHORT).show();
				playMusic();
			}
			else
			{
				mAudio = mAudios.get(mCurrentPos);
				playMusic();
			}
		}
		else
		{
			stopSelf();
		}
	}

	final void playPresious()
	{
		times = 0;
		// Does not wrap: at the first track the position goes to -1, is restored to 0, and nothing
		// new plays.
		mCurrentPos--;
		if (mAudios.size() != 0)
		{
			if (mCurrentPos < 0)
			{
				Toast.makeText(MediaPlayService.this,
						getString(R.string.play_to_first), Toast.LENGTH_SHORT)
						.show();
				mCurrentPos++;
				return;
			}

			mAudio = mAudios.get(mCurrentPos);
			playMusic();
		}
		else
		{
			stopSelf();
		}
	}

	/**
	 * 发送后台广播
	 * 
	 * @param context
	 */
	public static void sendBackgroundBroadcast(Context context)
	{
		// Each send helper builds the same action and differs only in the flag and its extras.
		Intent intent = new Intent();
		intent.setAction(MEDIA_PLAY_SERVICE_ACTION);
		intent.putExtra(INTENT_FLAG, PLAYER_BACKGROUND);
		context.sendBroadcast(intent);
	}

	/**
	 * 发送下一首的广播
	 * 
	 * @param context
	 */
	public static void sendNextBroadcast(Context context)
	{
		Intent intent = new Intent();
		intent.setAction(MEDIA_PLAY_SERVICE_ACTION);
		intent.putExtra(INTENT_FLAG, PLAYER_NEXT);
		context.sendBroadcast(intent);
	}

	/**
	 * 发送播放或暂停的广播
	 * 
	 * @param context
	 * @param paused
	 */
	public static void sendOperateBroadcast(Context context, boolean paused)
	{
		Intent intent = new Intent();
		intent.setAction(MEDIA_PLAY_SERVICE_ACTION);
		intent.putExtra(INTENT_FLAG, PLAYER_OPERATE);
		// true pauses and false starts, and the receiver copies the value into playState.
		intent.putExtra(PLAYER_STATE, paused);
		context.sendBroadcast(intent);
	}

	/**
	 * 发送上一首的广播
	 * 
	 * @param context
	 */
	public static void sendPreviousBroadcast(Context context)
	{
		Intent intent = new Intent();
		intent.setAction(MEDIA_PLAY_SERVICE_ACTION);
		intent.putExtra(INTENT_FLAG, PLAYER_PRESOURS);
		context.sendBroadcast(intent);
	}

	/**
	 * 发送进度条变化的广播
	 * 
	 * @param context
	 * @param progress
	 */
	public static void sendProgressBroadcast(Context context, int progress)
	{
		Intent intent = new Intent();
		intent.setAction(MEDIA_PLAY_SERVICE_ACTION);
		intent.putExtra(INTENT_FLAG, PLAYER_SEEK);
		intent.putExtra(PLAYER_PROGRESS, progress);
		context.sendBroadcast(intent);
	}

	public static void sendStartBroadcast(Context context, int position)
	{
		Intent intent = new Intent();
		intent.setAction(MEDIA_PLAY_SERVICE_ACTION);
		intent.putExtra(INTENT_FLAG, PLAYER_START);
		// Index into mAudios; a value outside the list makes the service show a toast and stop.
		intent.putExtra("position", position);
		context.sendBroadcast(intent);
	}

	final void setProgress(int percent)
	{
		try
		{
			// Converts the percent to milliseconds. A duration of 200000 ms at 25 gives 50000 ms;
			// dividing by 100f keeps the fraction from truncating to 0.
			int seek = (int) (mediaPlayer.getDuration() * (percent / 100f));
			mediaPlayer.seekTo(seek);
		}
		catch (Exception ex)
		{
			Log.e("Vpan", "seekTo", ex);
		}
	}

	/**
	 * 启动播放的服务站
	 */
	public static void startAudioPlayService(Context context,
			List<AudioBean> audios)
	{
		Intent intent = new Intent();
		intent.setClass(context, MediaPlayService.class);
		// The list is stored before startService. Starting the service by itself plays nothing:
		// onCreate and onStartCommand wait for a start broadcast.
		mAudios = audios;
		context.startService(intent);
	}

	public IBinder onBind(Intent intent)
	{
		// Binding is not supported; control happens only through broadcasts.
		return null;
	}

	public void onCreate()
	{
		super.onCreate();

		initMediaPlayer();

		mReceiver = new MusicPlayServiceBroadCastReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction(MEDIA_PLAY_SERVICE_ACTION);
		registerReceiver(this.mReceiver, filter);

		// "phone" is the telephony service name. The listener pauses playback for calls.
		this.telephony = ((TelephonyManager) getSystemService("phone"));
		this.phoneStateListener = new MyPhoneStateListener();
		this.telephony.listen(this.phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void onDestroy()
	{
		super.onDestroy();
		// Any exception inside the try skips the rest of the cleanup, but isRemoteDataPlaying is
		// still reset because it sits outside the try.
		try
		{
			if (mReceiver != null)
			{
				unregisterReceiver(mReceiver);
			}
			if (telephony != null && phoneStateListener != null)
			{
				telephony.listen(phoneStateListener,
						PhoneStateListener.LISTEN_NONE);
			}
			if (mediaPlayer != null)
			{
				mediaPlayer.stop();
				mediaPlayer.release();
				// Setting the player to null also ends a running ProgressThread at its next check.
				mediaPlayer = null;
			}
			mCurrentPlayPath = null;
			AudioListActivity.sendRefreshBroadcast(this);
			RemoteAudioListActivity.sendRefreshBroadcast(MediaPlayService.this);
			mAudios = null;
			mAudio = null;
			mCurrentPos = -1;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		MediaPlayService.isRemoteDataPlaying = false;
	}

	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	/** 内部类，开始进度条 */
	class ProgressThread extends Thread
	{
		public void run()
		{
			try
			{
				if (mediaPlayer != null)
				{
					// Each second this sends a percent and the position in milliseconds while the
					// player is playing; while paused it keeps looping without sending. For
					// example, cur 30000 and total 120000 gives 25. The loop ends when the player
					// is null, the end is reached, or the thread's id is superseded.
					int cur = mediaPlayer.getCurrentPosition();
					int total = mediaPlayer.getDuration();
					while (mediaPlayer != null && cur < total
							&& nowProgressId == this.getId())
					{
						if (mediaPlayer.isPlaying())
						{
							// The 100.0 literal forces floating-point division so that the percent
							// is not truncated to 0.
							int temp = (int) (cur * 100.0 / total);
							AudioPlayActivity.sendProgressBroadcast(
									MediaPlayService.this, temp, cur);
						}
						try
						{
							sleep(1000);
							if (mediaPlayer != null)
							{
								cur = mediaPlayer.getCurrentPosition();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			catch (Exception ex)
			{
				Log.e("Vpan", "ProgressThread", ex);
			}
		}
	}

	/** 广播接收实现类 */
	class MusicPlayServiceBroadCastReceiver extends BroadcastReceiver
	{
		MusicPlayServiceBroadCastReceiver()
		{
		}

		public void onReceive(Context context, Intent intent)
		{
			if (MEDIA_PLAY_SERVICE_ACTION.equals(intent.getAction()))
			{
				switch (intent.getIntExtra(INTENT_FLAG, -1))
				{
				case PLAYER_START:
					if (mAudios == null)
					{
						Toast.makeText(MediaPlayService.this,
								getString(R.string.unknown_data),
								Toast.LENGTH_SHORT).show();
						stopSelf();
						return;
					}
					if (intent != null)
					{
						int position = intent.getIntExtra(
								"position", -1);
						if (position >= 0 && position < mAudios.size())
						{
							mCurrentPos = position;
							mAudio = mAudios.get(mCurrentPos);
							// If the same track is already loaded, it is not restarted; only a new
							// progress thread is started so that the screen receives updates
							// again.
							if (mAudio.getAudioPath().equals(
									mCurrentPlayPath))
							{
								ProgressThread pt = new ProgressThread();
								nowProgressId = pt.getId();
								pt.start();
							}
							else
							{
								playMusic();
							}
						}
						else
						{
							Toast.makeText(
									MediaPlayService.this,
									getString(R.string.unknown_data),
									Toast.LENGTH_SHORT).show();
							stopSelf();
						}
					}
					break;
				case PLAYER_OPERATE:
					try
					{
						// The extra is read again in each branch, so playState always equals the
						// requested paused flag.
						if (intent.getBooleanExtra(PLAYER_STATE,
								false))
						{
							playState = intent.getBooleanExtra(
									PLAYER_STATE, false);
							mediaPlayer.pause();
						}
						else
						{
							playState = intent.getBooleanExtra(
									PLAYER_STATE, false);
							mediaPlayer.start();
						}
					}
					catch (Exception e)
					{
					}
					break;
				case PLAYER_PRESOURS:
					playPresious();
					break;
				case PLAYER_NEXT:
					playNext();
					break;
				case PLAYER_SEEK:
					setProgress(intent.getIntExtra(PLAYER_PROGRESS, 0));
					break;
				case PLAYER_BACKGROUND:
					// Java thread ids are positive, so -1 retires every progress thread while
					// playback continues.
					nowProgressId = -1;
					break;
				default:
					break;
				}
			}
		}
	}

	class MyPhoneStateListener extends PhoneStateListener
	{
		MyPhoneStateListener()
		{
		}

		public void onCallStateChanged(int state, String incomingNumber)
		{
			// Ringing or an active call pauses playback; returning to idle resumes it only if the
			// player is stopped and the user had not paused.
			switch (state)
			{
			case TelephonyManager.CALL_STATE_IDLE:
				if (mediaPlayer != null && !mediaPlayer.isPlaying()
						&& !playState)
				{
					mediaPlayer.start();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (mediaPlayer != null && mediaPlayer.isPlaying())
				{
					mediaPlayer.pause();
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (mediaPlayer != null && mediaPlayer.isPlaying())
				{
					mediaPlayer.pause();
				}
				break;
			default:
				break;
			}

			super.onCallStateChanged(state, incomingNumber);
		}
	}

	/**
	 * Stops playback and the service; onDestroy then releases the player and clears the shared
	 * state.
	 */
	public void stop()
	{
		mediaPlayer.stop();
		super.stopSelf();
	}

}
