/*
 * Tap handler for the photo list. In select mode a tap toggles that photo's selection; otherwise
 * it opens PhotoViewActivity at that position. The list is passed through the static
 * GlobalState.photos, while the intent carries only the position and the "local" area type.
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.entity.PhotoBean;

import com.plattysoft.ui.a;

final class PhotoItemClickListener implements a {
	final PhonePhotoListActivity activity;

	PhotoItemClickListener(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int position) {
		if (position < this.activity.photos.size()) {
			PhotoBean photoBean = (PhotoBean) this.activity.photos.get(position);

			if (this.activity.photoAdapter.isSelectMode()) {
				this.activity.photoAdapter.toggleSelection(photoBean);
			} else {
				Intent intent = new Intent(this.activity, PhotoViewActivity.class);

				GlobalState.photos = this.activity.photos;

				intent.putExtra("position", position);
				intent.putExtra("areaType", "local");
				this.activity.startActivity(intent);
			}
		}
	}
}
