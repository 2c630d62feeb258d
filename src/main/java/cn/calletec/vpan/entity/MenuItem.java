/*
 * Builds the side menu entries for three menu kinds from parallel constant arrays of tags, string
 * ids, drawable ids and color ids. buildMenus picks the arrays by menu kind, resolves each name
 * through the Context, and wraps each row in a MenuItem; the other members are plain per-item
 * state such as count, size and the attached Fragment. For the phone menu the choice between four
 * and six entries depends on VpanApplication.isFirstRun at the time of the call.
 */
package cn.calletec.vpan.entity;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Values accepted as menuType by buildMenus; any other value gives an empty list.
	 */
	public static final int PHONE_MENU = 0;
	public static final int PUBLIC_MENU = 1;
	public static final int PRIVATE_MENU = 2;

	/**
	 * Distinct values stored in itemTag so callers can tell entries apart regardless of their
	 * position in the list.
	 */
	public static final int PHOTO_TAG = 0x000b;
	public static final int VIDEO_TAG = 0x000d;
	public static final int MUSIC_TAG = 0x000c;
	public static final int FILE_TAG = 0x000e;
	public static final int SMS_TAG = 0x0010;
	public static final int CONTACT_TAG = 0x000f;

	/**
	 * Each menu kind has a TAGS, MENUS, ICONS and COLORS array in the same order; index i across
	 * them forms one entry. The YY arrays are the first four entries of the full phone arrays.
	 */
	private static final int[] PHONE_TAGS = new int[] { PHOTO_TAG, VIDEO_TAG, MUSIC_TAG, FILE_TAG, SMS_TAG, CONTACT_TAG };
	private static final int[] PHONE_TAGS_YY = new int[] { PHOTO_TAG, VIDEO_TAG, MUSIC_TAG, FILE_TAG };
	private static final int[] PUBLIC_TAGS = new int[] { PHOTO_TAG, VIDEO_TAG, MUSIC_TAG, FILE_TAG };
	private static final int[] PRIVATE_TAGS = new int[] { PHOTO_TAG, VIDEO_TAG, MUSIC_TAG, FILE_TAG, SMS_TAG,
			CONTACT_TAG };

	private static final int PHOTO_ICON = R.drawable.da_meun_photo_bg;
	private static final int VIDEO_ICON = R.drawable.da_meun_video_bg;
	private static final int MUSIC_ICON = R.drawable.da_meun_music_bg;
	private static final int FILE_ICON = R.drawable.da_meun_file_bg;
	private static final int SMS_ICON = R.drawable.da_meun_sms_bg;
	private static final int CONTACT_ICON = R.drawable.da_meun_contact_bg;

	private static final int PHOTO_NAME = R.string.menu_photo;
	private static final int VIDEO_NAME = R.string.menu_video;
	private static final int MUSIC_NAME = R.string.menu_music;
	private static final int FILE_NAME = R.string.menu_file;
	private static final int SMS_NAME = R.string.menu_sms;
	private static final int CONTACT_NAME = R.string.menu_contact;

	private static final int PHOTO_COLOR = R.color.menu_photo_line;
	private static final int VIDEO_COLOR = R.color.menu_video_line;
	private static final int MUSIC_COLOR = R.color.menu_music_line;
	private static final int FILE_COLOR = R.color.menu_file_line;
	private static final int SMS_COLOR = R.color.menu_sms_line;
	private static final int CONTACT_COLOR = R.color.menu_contact_line;

	/**
	 * String resource ids, turned into text by Context.getString only when buildMenus runs, so
	 * names follow the current locale.
	 */
	private static final int[] PHONE_MENUS = new int[] { (PHOTO_NAME), (VIDEO_NAME), (MUSIC_NAME), ((FILE_NAME)),
			((SMS_NAME)), ((CONTACT_NAME)) };
	private static final int[] PHONE_MENUS_YY = new int[] { (PHOTO_NAME), (VIDEO_NAME), (MUSIC_NAME), ((FILE_NAME)) };
	private static final int[] PUBLIC_MENUS = new int[] { (PHOTO_NAME), (VIDEO_NAME), (MUSIC_NAME), ((FILE_NAME)) };
	private static final int[] PRIVATE_MENUS = new int[] { (PHOTO_NAME), (VIDEO_NAME), (MUSIC_NAME), ((FILE_NAME)),
			((SMS_NAME)), ((CONTACT_NAME)) };

	private static final int[] PHONE_ICONS = new int[] { (PHOTO_ICON), (VIDEO_ICON), (MUSIC_ICON), ((FILE_ICON)),
			((SMS_ICON)), ((CONTACT_ICON)) };
	private static final int[] PHONE_ICONS_YY = new int[] { (PHOTO_ICON), (VIDEO_ICON), (MUSIC_ICON), ((FILE_ICON)) };
	private static final int[] PUBLIC_ICONS = new int[] { (PHOTO_ICON), (VIDEO_ICON), (MUSIC_ICON), ((FILE_ICON)) };
	private static final int[] PRIVATE_ICONS = new int[] { (PHOTO_ICON), (VIDEO_ICON), (MUSIC_ICON), ((FILE_ICON)),
			((SMS_ICON)), ((CONTACT_ICON)) };

	/**
	 * These are color resource ids, not ARGB values, and must be resolved through resources before
	 * drawing.
	 */
	private static final int[] PHONE_COLORS = new int[] { (PHOTO_COLOR), (VIDEO_COLOR), (MUSIC_COLOR), ((FILE_COLOR)),
			((SMS_COLOR)), ((CONTACT_COLOR)) };
	private static final int[] PHONE_COLORS_YY = new int[] { (PHOTO_COLOR), (VIDEO_COLOR), (MUSIC_COLOR), ((FILE_COLOR)) };
	private static final int[] PUBLIC_COLORS = new int[] { (PHOTO_COLOR), (VIDEO_COLOR), (MUSIC_COLOR), ((FILE_COLOR)) };
	private static final int[] PRIVATE_COLORS = new int[] { (PHOTO_COLOR), (VIDEO_COLOR), (MUSIC_COLOR), ((FILE_COLOR)),
			((SMS_COLOR)), ((CONTACT_COLOR)) };

	private int itemIcon;
	private String itemName;
	private int itemColor;
	/**
	 * Starts as the string 0; the four-argument constructor leaves it there, so a freshly built
	 * entry shows a count of 0 until setItemCount is called.
	 */
	private String itemCount = "0";
	private int itemTag;
	private String itemSize;
	private Fragment currentFragment;

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	public int getItemColor() {
		return itemColor;
	}

	public String getItemCount() {
		return itemCount;
	}

	public int getItemIcon() {
		return itemIcon;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemSize() {
		return itemSize;
	}

	public int getItemTag() {
		return itemTag;
	}

	public void setCurrentFragment(Fragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public void setItemColor(int itemColor) {
		this.itemColor = itemColor;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public void setItemIcon(int itemIcon) {
		this.itemIcon = itemIcon;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemSize(String itemSize) {
		this.itemSize = itemSize;
	}

	public void setItemTag(int itemTag) {
		this.itemTag = itemTag;
	}

	public MenuItem() {
	}

	/**
	 * Stores the given ids as they are; itemSize and currentFragment stay null and itemCount stays
	 * at 0.
	 */
	public MenuItem(int itemTag, String itemName, int draweble, int color) {
		this.itemName = itemName;
		this.itemIcon = draweble;
		this.itemColor = color;
		this.itemTag = itemTag;
	}

	/**
	 * The loop runs over the MENUS array and indexes the matching TAGS, ICONS and COLORS arrays,
	 * so they must be at least as long. E.g. PRIVATE_MENU returns six items, the fifth carrying
	 * SMS_TAG, the menu_sms text, SMS_ICON and SMS_COLOR.
	 */
	public static List<MenuItem> buildMenus(Context mContext, int menuType) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		switch (menuType) {
		case PUBLIC_MENU:
			for (int i = 0; i < PUBLIC_MENUS.length; i++) {
				MenuItem item = new MenuItem(PUBLIC_TAGS[i], mContext.getString(PUBLIC_MENUS[i]), PUBLIC_ICONS[i],
						PUBLIC_COLORS[i]);
				items.add(item);
			}
			break;
		case PRIVATE_MENU:
			for (int i = 0; i < PRIVATE_MENUS.length; i++) {
				MenuItem item = new MenuItem(PRIVATE_TAGS[i], mContext.getString(PRIVATE_MENUS[i]), PRIVATE_ICONS[i],
						PRIVATE_COLORS[i]);
				items.add(item);
			}
			break;
		case PHONE_MENU:
			// Read on every call, so a flag change takes effect the next time menus are built:
			// true gives four phone entries, false gives six.
			if (VpanApplication.isFirstRun) {
				for (int i = 0; i < PHONE_MENUS_YY.length; i++) {
					MenuItem item = new MenuItem(PHONE_TAGS_YY[i], mContext.getString(PHONE_MENUS_YY[i]),
							PHONE_ICONS_YY[i], PHONE_COLORS_YY[i]);
					items.add(item);
				}
			} else {
				for (int i = 0; i < PHONE_MENUS.length; i++) {
					MenuItem item = new MenuItem(PHONE_TAGS[i], mContext.getString(PHONE_MENUS[i]), PHONE_ICONS[i],
							PHONE_COLORS[i]);
					items.add(item);
				}
			}
			break;
		}
		return items;
	}
}
