/*
 * Passes a checkbox click to the adapter's ListView as an item click on the row view, so the
 * list's own item-click handling runs. Nothing happens if the adapter has no ListView set.
 */
package cn.calletec.vpan.module.audio.adapter;

import android.view.View;

final class CheckBoxClickListener implements android.view.View.OnClickListener {

	final AudioListAdapter adapter;
		
	private final View view;
	private final int position;
	
	CheckBoxClickListener(AudioListAdapter listAdapter, View itemView, int i) {
		adapter = listAdapter;
		view = itemView;
		position = i;
	}

	@Override
	public final void onClick(View clickedView) {
		// 触发Adapter所属ListView的item点击事件
		if (adapter.listView != null) {
			// Adding the header count turns the adapter position into a list position. With one
			// header, adapter position 3 becomes 4. The id passed is the position itself.
			adapter.listView.performItemClick(view, position + adapter.listView.getHeaderViewsCount(), 
					adapter.getItemId(position));
		}
	}

}
