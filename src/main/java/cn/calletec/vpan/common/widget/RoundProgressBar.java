/*
 * Draws a circular percentage gauge whose colours and sizes come from styled attributes, each with
 * a fallback. setProgress resets the shown value to 0 and posts stepRunnable. updateProgress
 * stores one step's value, redraws and reposts the same runnable 10 ms later, and handleOvershoot
 * sets decreasing for the turn back toward targetProgress. onDraw paints the rings, arc, text and
 * tip from progress alone.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.calletec.vpan.R;

/**
 * Round disk-usage bar: a ring with a shadow ring, a filled inside, the progress arc and its
 * percentage. setProgress animates from 0 to the value (RoundProgressRunnable) with a small
 * overshoot.
 */
public class RoundProgressBar extends View {
	/**
	 * This is the value drawn now, in percent. targetProgress is the value setProgress asked for,
	 * and decreasing marks the way back down after the overshoot.
	 */
	int progress;
	int targetProgress;
	boolean decreasing;
	/**
	 * A single shared runnable lets removeCallbacks in setProgress cancel any step still pending
	 * from an earlier call.
	 */
	private final Runnable stepRunnable = new RoundProgressRunnable(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor, roundShadowColor, roundProgressColor, roundInsideColor, textColor;
	private float roundWidth, roundShadowWidth, roundInsideSpace, textSize;
	private Bitmap tipBitmap;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xffdddddd);
		roundShadowColor = a.getColor(R.styleable.RoundProgressBar_roundShadowColor, 0xffbbbbbb);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xff2196f3);
		// The dimension fallbacks are raw pixels, not dp, because getDimension returns the default
		// unchanged.
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 10);
		roundShadowWidth = a.getDimension(R.styleable.RoundProgressBar_roundShadowWidth, 2);
		roundInsideColor = a.getColor(R.styleable.RoundProgressBar_roundInsideColor, 0xffffffff);
		roundInsideSpace = a.getDimension(R.styleable.RoundProgressBar_roundInsideSpace, 4);
		textColor = a.getColor(R.styleable.RoundProgressBar_progressTextColor, 0xff000000);
		textSize = a.getDimension(R.styleable.RoundProgressBar_progressTextSize, 24);
		int tip = a.getResourceId(R.styleable.RoundProgressBar_progressTipBitmap, 0);
		// The tip image is optional; without it, onDraw skips the marker at the arc's end.
		if (tip != 0)
			tipBitmap = BitmapFactory.decodeResource(getResources(), tip);
		a.recycle();
	}

	/** Animates the bar from 0 up to progress (0..100). */
	public final void setProgress(int progress) {
		// Pending steps are cancelled first, so two animations never write these fields at once.
		removeCallbacks(stepRunnable);
		this.targetProgress = progress;
		this.decreasing = false;
		this.progress = 0;
		invalidate();
		post(stepRunnable);
	}

	/** One animation step: shows progress and schedules the next step. */
	final void updateProgress(int progress) {
		this.progress = progress;
		invalidate();
		postDelayed(stepRunnable, 10);
	}

	/** Past the overshoot the bar turns back down to its target. */
	static void handleOvershoot(RoundProgressBar bar) {
		bar.decreasing = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius is pulled in so the widest stroke, roundWidth + 2 * roundShadowWidth centered
		// on it, fits the view. For example, a 200 x 200 px view with the defaults 10 and 2 gives
		// 100 - 5 - 2 = 93, and 93 + 7 reaches the edge.
		float radius = Math.min(cx, cy) - roundWidth / 2 - roundShadowWidth;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth + 2 * roundShadowWidth);
		paint.setColor(roundShadowColor);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(roundProgressColor);
		// The arc starts at -90 degrees, the top, and sweeps clockwise, so 25 percent sweeps 90
		// degrees.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(roundInsideColor);
		// The filled inside stops roundInsideSpace short of the ring's inner edge at radius -
		// roundWidth / 2, which leaves a gap.
		canvas.drawCircle(cx, cy, radius - roundWidth / 2 - roundInsideSpace, paint);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		String text = progress + "%";
		// The text is centered by its measured width, and adding textSize / 3 to cy lowers the
		// baseline so the digits sit near the middle.
		canvas.drawText(text, cx - paint.measureText(text) / 2, cy + textSize / 3, paint);
		if (tipBitmap != null) {
			// This is the same angle as the arc's end, so the tip is centered where the arc stops.
			// At 50 percent it is 90 degrees, straight below the center.
			double angle = Math.toRadians(360 * progress / 100f - 90);
			canvas.drawBitmap(tipBitmap, (float) (cx + radius * Math.cos(angle)) - tipBitmap.getWidth() / 2f,
					(float) (cy + radius * Math.sin(angle)) - tipBitmap.getHeight() / 2f, null);
		}
	}
}
