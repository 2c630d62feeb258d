/*
 * Draws like a plain ImageView, but an exception thrown while drawing is logged under the "Vpan"
 * tag and the default photo is shown instead of the exception propagating.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cn.calletec.vpan.R;

/**
 * Image View
 * 
 * 
 */
public class RecycleImageView extends ImageView {

	public RecycleImageView(Context context) {
		super(context);
	}

	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecycleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			Log.e("Vpan", "RecycleImageView", e);
			// setImageResource invalidates the view, so the next onDraw paints the fallback image.
			this.setImageResource(R.drawable.default_photo);
		}
	}
}
