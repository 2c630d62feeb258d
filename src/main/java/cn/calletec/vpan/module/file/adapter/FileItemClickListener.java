/*
 * Turns a tap on a row's checkbox into an item click on the owning list.
 */
package cn.calletec.vpan.module.file.adapter;

import android.view.View;

final class FileItemClickListener implements View.OnClickListener {

	private final View itemView;
	private final int position;
	final FileDetailListAdapter adapter;

	@Override
	public void onClick(View view) {
		// Does nothing until setListView has been called. Header views shift positions, so with
		// one header, row 0 is reported as position 1; the id passed is the adapter position.
		if (adapter.listView != null)
			adapter.listView.performItemClick(itemView, position + adapter.listView.getHeaderViewsCount(), adapter.getItemId(position));
	}

	FileItemClickListener(FileDetailListAdapter fileDetailListAdapter, View convertView, int position) {
		super();
		adapter = fileDetailListAdapter;
		this.itemView = convertView;
		this.position = position;
	}
}
