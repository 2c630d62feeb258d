/*
 * Starts a filtering thread for each edit of the search box and passes it the lowercased text.
 */
package cn.calletec.vpan.module.audio;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final RemoteAudioListActivity activity;

    SearchTextWatcher(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String keyword = s.toString().toLowerCase();
        Thread searchTask = new AudioSearchThread(this, keyword);
        // lastPosition is set before start, so the new thread sees its own id. Any older thread
        // still running sees a mismatch and stops without publishing.
        activity.lastPosition = searchTask.getId();
        searchTask.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
