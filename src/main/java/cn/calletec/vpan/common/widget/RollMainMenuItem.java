/*
 * Builds a menu item from two XML attributes. menuName becomes the centered text and is also what
 * getItemData returns, and menuBitmap is a drawable resource id.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.calletec.vpan.R;

/**
 * One item of RollMainMenu: its menuBitmap above its menuName.
 */
public class RollMainMenuItem extends TextView {
	private String menuName;

	public RollMainMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollMainMenuItem);
		// This is null when the attribute is absent; setText then shows no text and getItemData
		// returns null.
		menuName = a.getString(R.styleable.RollMainMenuItem_menuName);
		// The value is 0 when menuBitmap is unset, and a 0 id leaves the item with no top
		// drawable.
		int bitmap = a.getResourceId(R.styleable.RollMainMenuItem_menuBitmap, 0);
		a.recycle();
		setText(menuName);
		setGravity(Gravity.CENTER);
		setCompoundDrawablesWithIntrinsicBounds(0, bitmap, 0, 0);
	}

	public final String getItemData() {
		return menuName;
	}
}
