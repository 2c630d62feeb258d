/*
 * Holds int identifiers for animation resources; the nine values run consecutively from 0x7f040000
 * to 0x7f040008 in the same order as the names.
 */
package cn.calletec.vpan;

public final class R$anim {
		public static final int scal_out=0x7f040000;
		public static final int silde_btn_in=0x7f040001;
		public static final int silde_btn_out=0x7f040002;
		public static final int slide_left_in=0x7f040003;
		public static final int slide_left_in_new=0x7f040004;
		public static final int slide_left_out=0x7f040005;
		public static final int slide_right_in=0x7f040006;
		public static final int slide_right_in_new=0x7f040007;
		public static final int slide_right_out=0x7f040008;
	}
