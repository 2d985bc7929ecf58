/*
 * Holds fixed integer resource ids for the unbind plugin's layouts, views, drawables, mipmaps and
 * colors. They are grouped into nested constant-only classes that code such as the dialog reads
 * through R.layout, R.id and so on. Each value is a compile-time constant, so callers embed the
 * number itself. If the app's resource table assigns different ids, setContentView and
 * findViewById would load the wrong resource or none.
 */
package com.q1.sdk.plugins.platform.unbind;

public final class R {

	/**
	 * The private constructor keeps R from being instantiated, and each nested group has one too,
	 * so only the static fields are used.
	 */
	private R() {
	}

	public static final class layout {
		public static final int unbind_dialog = 2131558679;

		public static final int q1_user_float_leave_window = 2131558674;

		private layout() {
		}
	}

	public static final class id {

		private id() {
		}

		/**
		 * These ids are passed to findViewById on the inflated unbind_dialog layout. If the layout
		 * lacks a view with one of these ids, the lookup returns null and the dialog's listener
		 * setup fails.
		 */
		public static final int tv_google = 2131362848;
		public static final int tv_facebook = 2131362847;
		public static final int tv_twitter = 2131362864;
		public static final int tv_userid = 2131362865;
		public static final int tv_uuid = 2131362866;
		public static final int iv_close = 2131362068;
		public static final int tv_huawei = 2131362850;


		public static final int iv_leave = 2131362682;
		public static final int float_view = 2131362658;
		public static final int fl_leave_window = 2131362657;
	}

	public static final class drawable {
		public static final int textview_border = 2131231429;

		private drawable() {
		}
	}

	public static final class mipmap {
				private mipmap() {
		}

		public static final int q1_sdk_icon_close = 2131689475;


		public static final int bc_common_icon_floatball = 2131689479;

	}

	public static final class color {
		public static final int color_6fb = 2131100023;

		public static final int color_cf = 2131100038;
		public static final int color_55 = 2131100020;
		public static final int color_93641b = 2131100026;

		public static final int color_ed4 = 2131100046;

		public static final int color_4f = 2131100018;
		public static final int color_f2 = 2131100051;

		public static final int color_b1 = 2131100032;

		public static final int color_9d = 2131100028;
		public static final int color_e91 = 2131100042;
		public static final int color_ff5 = 2131100055;
		public static final int color_d4 = 2131100040;
		public static final int color_5d = 2131100022;
		public static final int color_f5 = 2131100053;

		public static final int color_5a = 2131100021;
		public static final int color_e94 = 2131100043;

		public static final int white = 2131099943;
		public static final int transparent = 2131099888;
		public static final int color_9e = 2131100029;
		public static final int color_f47 = 2131100052;
		public static final int color_50c = 2131100019;
		public static final int color_ee9610 = 2131100048;
		public static final int color_d15 = 2131100039;
		public static final int color_eb3 = 2131100045;
		public static final int color_f8ffc7 = 2131100054;

		private color() {
		}
	}
}
