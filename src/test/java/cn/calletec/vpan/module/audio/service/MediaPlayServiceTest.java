/*
 * Plays a three-track list through MediaPlayService and AudioPlayActivity using Robolectric's
 * media player. It checks the playing path, the player's labels, pause and resume, seeking, next
 * and previous, call handling, and the move to the next track when one ends. The test builds the
 * service itself so that its mediaPlayer can be read directly. It advances the looper clock to run
 * tracks to their end.
 */
package cn.calletec.vpan.module.audio.service;

import static cn.calletec.vpan.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.AudioPlayActivity;

@RunWith(VpanTestRunner.class)
public class MediaPlayServiceTest {

    @Test
    public void playsChosenTrackPausesSeeksMovesOnAndPausesOnCall() throws Exception {
        // Every source reports a 2000 ms duration with no preparation delay, so track ends and
        // seek targets follow from that one number.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<AudioBean> tracks = new ArrayList<AudioBean>();
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3"}) {
            AudioBean bean = new AudioBean();
            bean.setAudioTitle(name);
            bean.setAudioArtist("Ann");
            bean.setAudioPath("/sdcard/Music/" + name);
            tracks.add(bean);
        }
        Context app = RuntimeEnvironment.getApplication();
        // What a tap in a music list does: hand the list to the service, then open the player.
        // A new phone listener hears the current state at once; while ringing, nothing starts.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The list reaches the service before the service is built, and the player is opened on
        // index 1, b.mp3.
        MediaPlayService.startAudioPlayService(app, tracks);
        ServiceController<MediaPlayService> controller =
                Robolectric.buildService(MediaPlayService.class).create();
        MediaPlayService service = controller.get();
        // audioinfo carries the chosen bean, and position gives its index in the list.
        AudioPlayActivity player = Robolectric.buildActivity(AudioPlayActivity.class, new Intent()
                .putExtra("audioinfo", tracks.get(1)).putExtra("position", 1)).setup().get();
        await(() -> service.mediaPlayer.isPlaying());
        assertEquals("/sdcard/Music/b.mp3", MediaPlayService.mCurrentPlayPath);
        assertEquals("b.mp3", ((TextView) player.findViewById(R.id.audio_info_title_text)).getText().toString());
        assertEquals("Ann", ((TextView) player.findViewById(R.id.audio_info_artist_text)).getText().toString());

        // Pause and play again, then seek to the middle.
        CheckBox pause = (CheckBox) player.findViewById(R.id.audio_state_backgournd);
        // Checking the box pauses playback and unchecking it resumes.
        pause.setChecked(true);
        await(() -> !service.mediaPlayer.isPlaying());
        pause.setChecked(false);
        await(() -> service.mediaPlayer.isPlaying());
        // 50 percent of 2000 ms is 1000 ms, so the position must reach at least 1000.
        MediaPlayService.sendProgressBroadcast(app, 50);
        await(() -> service.mediaPlayer.getCurrentPosition() >= 1000);

        player.findViewById(R.id.audio_list_next_button).performClick();
        await(() -> "/sdcard/Music/c.mp3".equals(MediaPlayService.mCurrentPlayPath)
                && service.mediaPlayer.isPlaying());
        player.findViewById(R.id.audio_list_previous_button).performClick();
        await(() -> "/sdcard/Music/b.mp3".equals(MediaPlayService.mCurrentPlayPath)
                && service.mediaPlayer.isPlaying());

        // A call pauses playback; it resumes when the call ends.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The phone listener pauses at once, so nothing needs awaiting before the check.
        assertFalse(service.mediaPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.mediaPlayer.isPlaying());

        // b ends and c follows; c ends and the list starts over at a.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        await(() -> "/sdcard/Music/c.mp3".equals(MediaPlayService.mCurrentPlayPath));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        await(() -> "/sdcard/Music/a.mp3".equals(MediaPlayService.mCurrentPlayPath));

        // Destroying the service clears the static playing path.
        controller.destroy();
        assertNull(MediaPlayService.mCurrentPlayPath);
    }
}
