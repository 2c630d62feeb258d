/*
 * Holds int identifiers for color resources, declared in alphabetical name order while the values
 * follow a different order. The 38 values are distinct and together fill 0x7f060000 through
 * 0x7f060025 without gaps, so no two names share an identifier.
 */
package cn.calletec.vpan;

public final class R$color {
		/**
		 * Name order is not value order: this first entry is 0x7f06000a, while dialogcolor further
		 * down holds the lowest value, 0x7f060000.
		 */
		public static final int album_cover_bkg=0x7f06000a;
		public static final int audio_grid_header_bkg=0x7f06000b;
		/**
		 * Among the audio entries the divider takes 0x7f060011, the highest of them, although it
		 * sorts before the other audio_list names.
		 */
		public static final int audio_list_divider_color=0x7f060011;
		public static final int audio_list_header_bkg=0x7f06000c;
		public static final int audio_list_name_text_color=0x7f06000e;
		public static final int audio_list_player_text_color=0x7f06000f;
		public static final int audio_list_size_text_color=0x7f060010;
		public static final int audio_player_text_color=0x7f06000d;
		public static final int black=0x7f060002;
		public static final int blue_press=0x7f060015;
		public static final int contact_background=0x7f06001f;
		public static final int contact_name_color=0x7f060021;
		public static final int contact_phone_color=0x7f060022;
		public static final int deep_yellow=0x7f060016;
		public static final int dialogcolor=0x7f060000;
		public static final int dodgerblue=0x7f060009;
		public static final int first_bg=0x7f060025;
		public static final int gray=0x7f060003;
		public static final int grid_bg=0x7f060007;
		public static final int half_transparent=0x7f060006;
		public static final int icon_select=0x7f060024;
		public static final int light_gray=0x7f060017;
		public static final int list_gray=0x7f060008;
		public static final int list_item_prd=0x7f060023;
		public static final int manager_date=0x7f06001e;
		/**
		 * The six menu_*_line colors hold 0x7f060018 through 0x7f06001d, in an order that differs
		 * from their names.
		 */
		public static final int menu_contact_line=0x7f060018;
		public static final int menu_file_line=0x7f06001d;
		public static final int menu_music_line=0x7f06001b;
		public static final int menu_photo_line=0x7f06001a;
		public static final int menu_sms_line=0x7f060019;
		public static final int menu_video_line=0x7f06001c;
		public static final int setting_menu_prd=0x7f060020;
		public static final int silver=0x7f060004;
		public static final int transparent=0x7f060005;
		public static final int video_duration_text_color=0x7f060012;
		public static final int video_format_text_color=0x7f060014;
		public static final int video_size_text_color=0x7f060013;
		public static final int white=0x7f060001;
	}
