/*
 * Routes a tap on a row's checkbox to LocalContactAdapter.selectItem, using the row index captured
 * when the view was bound, so that row becomes the single checked entry.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {

    private final int position;
    
    final LocalContactAdapter adapter;

    CheckBoxClickListener(LocalContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        adapter.selectItem(position);
    }
}
