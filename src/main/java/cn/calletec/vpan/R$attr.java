/*
 * Holds int identifiers for custom attributes, numbered 0x7f010000 through 0x7f01000d in
 * declaration order rather than name order, so each name maps to a distinct value.
 */
package cn.calletec.vpan;

public final class R$attr {
		/**  是否StickyHead
         */
		public static final int hasStickyHeaders=0x7f010000;
		/**  是否在StickyHeader底层画ListView
         */
		public static final int isDrawingListUnderStickyHeader=0x7f010001;
		/**  外部环形进度条的颜色
         */
		public static final int roundColor=0x7f010002;
		/**  环状阴影颜色
         */
		public static final int roundShadowColor=0x7f010003;
		public static final int roundProgressColor=0x7f010004;
		/**  外部环形进度条的宽度
         */
		public static final int roundWidth=0x7f010005;
		public static final int roundShadowWidth=0x7f010006;
		public static final int roundInsideColor=0x7f010007;
		/**  环与环之间隔得距离
         */
		public static final int roundInsideSpace=0x7f010008;
		/**
		 * The three progress attributes take 0x7f010009 through 0x7f01000b, between the round
		 * attributes and the menu attributes.
		 */
		public static final int progressTextColor=0x7f010009;
		public static final int progressTextSize=0x7f01000a;
		public static final int progressTipBitmap=0x7f01000b;
		/**  菜单栏图标名字
         */
		public static final int menuName=0x7f01000c;
		/**  菜单栏菜单图标
         */
		public static final int menuBitmap=0x7f01000d;
	}
