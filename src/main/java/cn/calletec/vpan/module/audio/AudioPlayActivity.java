/*
 * Shows the track that MediaPlayService plays and exchanges broadcasts with it. Every message uses
 * the action "cn.calletec.vpan.module.audio.AudioPlay" with an int "flag": 0 carries an AudioBean
 * to show, 1 carries progress and currentDuration, and 2 means stop. AudioPlayReceiver, registered
 * in onCreate and unregistered in onDestroy, receives these messages. onCreate fills the labels
 * from the "audioinfo" extra and then sends the service a start broadcast with the "position"
 * extra, which defaults to 0. On destroy the service is stopped if the check box is checked, and a
 * background broadcast is sent in every case.
 */
package cn.calletec.vpan.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.BaseActivity;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

public class AudioPlayActivity extends BaseActivity {

    SeekBar progressBar;

    TextView titleView;

    TextView artistView;

    TextView sizeView;

    TextView currentTimeView;

    TextView totalTimeView;

    CheckBox backgroundCheck;
    static long lastPosition = -1L;
    private BroadcastReceiver receiver;
    private ImageButton nextButton;
    private ImageButton previousButton;

    private android.view.View.OnClickListener buttonListener = new AudioPlayControlListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new AudioSeekBarListener(this);

    private ImageButton backButton;

    /**
     * Flag 2 carries no other extras.
     */
    public static void sendStopBroadcast(Context ctx) {
        Intent playIntent = new Intent();

        playIntent.setAction("cn.calletec.vpan.module.audio.AudioPlay");
        playIntent.putExtra("flag", 2);
        ctx.sendBroadcast(playIntent);

    }

    /**
     * 用于把歌曲的播放信息广播出去, 以实现进度条区域的显示
     *
     * @param progress
     * @param currentDuration
     */
    public static void sendProgressBroadcast(Context ctx, int progress, int currentDuration) {
        // All three senders share one action, so the receiver must use the flag to know which
        // extras are present. Here the flag is 1, with two int extras.
        Intent progressIntent = new Intent();

        progressIntent.setAction("cn.calletec.vpan.module.audio.AudioPlay");
        progressIntent.putExtra("progress", progress);
        progressIntent.putExtra("currentDuration", currentDuration);
        progressIntent.putExtra("flag", 1);

        ctx.sendBroadcast(progressIntent);

    }

    public static void sendPlayBroadcast(Context ctx, AudioBean data) {

        Intent playIntent = new Intent();
        playIntent.setAction("cn.calletec.vpan.module.audio.AudioPlay");
        // Uses the same "audioinfo" key that AudioItemClickListener puts in the launch bundle.
        playIntent.putExtra("audioinfo", data);
        playIntent.putExtra("flag", 0);
        ctx.sendBroadcast(playIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_play);

        // The presence of area_type decides the flag. A launch from AudioItemClickListener has no
        // area_type, so it sets isRemoteDataPlaying to false, while any launch carrying area_type,
        // whatever its value, sets it to true.
        if (getIntent().getExtras().getString("area_type") != null) {
            MediaPlayService.isRemoteDataPlaying = true;
        }
        else {
            MediaPlayService.isRemoteDataPlaying = false;
        }

        backgroundCheck = (CheckBox) findViewById(R.id.audio_state_backgournd);

        previousButton = (ImageButton) findViewById(R.id.audio_list_previous_button);
        nextButton = (ImageButton) findViewById(R.id.audio_list_next_button);

        previousButton.setOnClickListener(buttonListener);
        nextButton.setOnClickListener(buttonListener);

        currentTimeView = (TextView) findViewById(R.id.audio_list_time_start);
        totalTimeView = (TextView) findViewById(R.id.audio_list_time_duration);

        artistView = (TextView) findViewById(R.id.audio_info_artist_text);
        sizeView = (TextView) findViewById(R.id.audio_info_count_text);
        titleView = (TextView) findViewById(R.id.audio_info_title_text);

        progressBar = (SeekBar) findViewById(R.id.audio_play_seekbar);

        // The seek bar starts disabled even though its listener is already attached.
        progressBar.setOnSeekBarChangeListener(seekListener);
        progressBar.setEnabled(false);

        backgroundCheck.setOnCheckedChangeListener(new AudioOperateListener(this));

        receiver = new AudioPlayReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.calletec.vpan.module.audio.AudioPlay");
        registerReceiver(receiver, filter);

        // Without "audioinfo" the three labels keep whatever the layout gives them.
        if (getIntent().getExtras().getSerializable("audioinfo") != null) {
            AudioBean info = (AudioBean) getIntent().getExtras().getSerializable("audioinfo");
            titleView.setText(info.getAudioTitle());

            // An artist containing "unknown" anywhere, such as "<unknown>", is shown as empty
            // text. A null artist falls to the else branch and is passed to setText as is.
            if (info.getAudioArtist() != null && info.getAudioArtist().contains("unknown")) {
                artistView.setText("");
            }
            else {
                artistView.setText(info.getAudioArtist());
            }

            sizeView.setText(FileSizeFormatter.formatSize(info.getAudioSize()));
        }

        titleView.requestFocus();

        backButton = (ImageButton) findViewById(R.id.business_top_back_head);
        backButton.setOnClickListener(new AudioPlayBackListener(this));

        // 发送启动广播
        MediaPlayService.sendStartBroadcast(this, getIntent().getIntExtra("position", 0));
    }

    /**
     * super.onDestroy runs first here, unlike the list screens. backgroundCheck is still readable
     * after it, and the service is stopped only when the box is checked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (backgroundCheck.isChecked()) {
            Intent intent = new Intent(this, MediaPlayService.class);
            stopService(intent);
        }

        MediaPlayService.sendBackgroundBroadcast(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
