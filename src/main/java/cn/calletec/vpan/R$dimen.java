/*
 * Holds int identifiers for dimension resources. The 82 values are distinct and fill 0x7f070000
 * through 0x7f070051 without gaps, while the names are declared in string sort order, which puts
 * space_10 before space_2. Each is a compile-time constant, so a class that reads one keeps the
 * inlined value until that class is recompiled.
 */
package cn.calletec.vpan;

public final class R$dimen {
		/**  Default screen margins.
         */
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070001;
		public static final int album_item_margin=0x7f070003;
		public static final int album_item_margin2=0x7f070004;
		/**
		 * album_item_padding holds 0x7f070002, below the two margins declared above it, so the
		 * album entries are numbered in a different order from the one listed.
		 */
		public static final int album_item_padding=0x7f070002;
		public static final int album_name_width=0x7f070008;
		public static final int album_pic1_width=0x7f070005;
		public static final int album_pic2_width=0x7f070006;
		public static final int album_pic3_width=0x7f070007;
		public static final int audio_album_art_width=0x7f070046;
		public static final int audio_search_text_height=0x7f070045;
		public static final int contact_photo_height=0x7f070050;
		public static final int contact_photo_width=0x7f07004f;
		public static final int dialog_btn_height=0x7f07004e;
		public static final int dialog_title_height=0x7f07004d;
		public static final int manager_clean_popwindow_width=0x7f070051;
		public static final int nav_title_bt_height=0x7f07004c;
		public static final int nav_title_bt_width=0x7f07004b;
		public static final int nav_title_height=0x7f07004a;
		public static final int photo_pic_horizontal_spacing=0x7f07000a;
		public static final int photo_pic_vertical_spacing=0x7f07000b;
		public static final int photo_pic_width=0x7f070009;
		/**
		 * The space_N identifiers run backwards from their suffix: space_N equals 0x7f070027 + (30
		 * - N) for N from 1 to 30, so space_1 is 0x7f070044 and space_10 is 0x7f07003b.
		 */
		public static final int space_1=0x7f070044;
		public static final int space_10=0x7f07003b;
		public static final int space_11=0x7f07003a;
		public static final int space_12=0x7f070039;
		public static final int space_13=0x7f070038;
		public static final int space_14=0x7f070037;
		public static final int space_15=0x7f070036;
		public static final int space_16=0x7f070035;
		public static final int space_17=0x7f070034;
		public static final int space_18=0x7f070033;
		public static final int space_19=0x7f070032;
		public static final int space_2=0x7f070043;
		public static final int space_20=0x7f070031;
		public static final int space_21=0x7f070030;
		public static final int space_22=0x7f07002f;
		public static final int space_23=0x7f07002e;
		public static final int space_24=0x7f07002d;
		public static final int space_25=0x7f07002c;
		public static final int space_26=0x7f07002b;
		public static final int space_27=0x7f07002a;
		public static final int space_28=0x7f070029;
		public static final int space_29=0x7f070028;
		public static final int space_3=0x7f070042;
		public static final int space_30=0x7f070027;
		public static final int space_4=0x7f070041;
		/**
		 * space_40 sits apart at 0x7f070026, just below space_30, and no names exist for 31 to 39.
		 */
		public static final int space_40=0x7f070026;
		public static final int space_5=0x7f070040;
		public static final int space_6=0x7f07003f;
		public static final int space_7=0x7f07003e;
		public static final int space_8=0x7f07003d;
		public static final int space_9=0x7f07003c;
		/**
		 * text_size_N equals 0x7f07000c + (32 - N) for N from 7 to 32; for example text_size_20 is
		 * 0x7f07000c + 12 = 0x7f070018, and text_size_7 reaches 0x7f070025.
		 */
		public static final int text_size_10=0x7f070022;
		public static final int text_size_11=0x7f070021;
		public static final int text_size_12=0x7f070020;
		public static final int text_size_13=0x7f07001f;
		public static final int text_size_14=0x7f07001e;
		public static final int text_size_15=0x7f07001d;
		public static final int text_size_16=0x7f07001c;
		public static final int text_size_17=0x7f07001b;
		public static final int text_size_18=0x7f07001a;
		public static final int text_size_19=0x7f070019;
		public static final int text_size_20=0x7f070018;
		public static final int text_size_21=0x7f070017;
		public static final int text_size_22=0x7f070016;
		public static final int text_size_23=0x7f070015;
		public static final int text_size_24=0x7f070014;
		public static final int text_size_25=0x7f070013;
		public static final int text_size_26=0x7f070012;
		public static final int text_size_27=0x7f070011;
		public static final int text_size_28=0x7f070010;
		public static final int text_size_29=0x7f07000f;
		public static final int text_size_30=0x7f07000e;
		public static final int text_size_31=0x7f07000d;
		public static final int text_size_32=0x7f07000c;
		/**
		 * The single-digit sizes sort after text_size_32 by name but carry the highest text size
		 * values, 0x7f070023 to 0x7f070025.
		 */
		public static final int text_size_7=0x7f070025;
		public static final int text_size_8=0x7f070024;
		public static final int text_size_9=0x7f070023;
		/**
		 * The last three entries, thumbnail_width and the two video_art values, fall in 0x7f070045
		 * through 0x7f070051, a range they share with the audio, nav_title, dialog, contact and
		 * manager entries.
		 */
		public static final int thumbnail_width=0x7f070049;
		public static final int video_art_height=0x7f070048;
		public static final int video_art_width=0x7f070047;
	}
