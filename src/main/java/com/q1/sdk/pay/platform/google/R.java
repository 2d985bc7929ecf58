package com.q1.sdk.pay.platform.google;

public final class R {
	private R() {
		//no instance
	}
	public static final class drawable {
		private drawable() {
			//no instance
		}

		public final static int drawable_recycler_bg=0x7f0801e4;
	}
	public static final class mipmap {
		private mipmap() {
			//no instance
		}

		public final static int icon_user_center_gary_back=0x7f0f000a;
		public final static int icon_back_black=0x7f0f0008;
	}
	public static final class id {
		private id() {
			//no instance
		}

		public final static int btn_confirm=0x7f0a0340;
		public final static int btn_on_cancel=0x7f0a0345;
		public final static int btn_on_next=0x7f0a0346;
		public final static int list_item=0x7f0a0127;
		public final static int listview=0x7f0a03ea;
		public final static int progress_bar=0x7f0a042d;
		public final static int title_view=0x7f0a01ed;
		public final static int retry_ll=0x7f0a0436;
		public final static int tv_hint=0x7f0a01f5;
		public final static int tv_order=0x7f0a04bc;
		public final static int tv_service=0x7f0a04c1;
		public final static int tv_retry=0x7f0a04c0;
		public final static int ll_order=0x7f0a03f1;
		public final static int tv_products=0x7f0a04bd;
		public final static int tv_time=0x7f0a04c2;
		public final static int tv_title=0x7f0a01f9;
	}
	public static final class layout {
		private layout() {
			//no instance
		}

		public final static int dialog_google_out_app=0x7f0d00ec;
		public final static int dialog_google_points=0x7f0d00ed;
		public final static int item_for_custom_spinner=0x7f0d00ef;
		public final static int q1_sdk_dialog_hint=0x7f0d0110;
		public final static int q1_sdk_dialog_retry_loading=0x7f0d0112;
		public final static int q1_sdk_google_pay_tip=0x7f0d0117;
		public final static int q1_sdk_layout_title=0x7f0d0059;
		public final static int q1_user_layout_order_history=0x7f0d011d;
	}
	public static final class string {
		private string() {
			//no instance
		}

		public final static int Q1_BC_GOOGLE_POINTS_PRODUCT_END=0x7f120259;
	}
	public static final class array {
		private array() {
			//no instance
		}

		public final static int google_play_inapp=0x7f030004;
		public final static int google_play_subs=0x7f030005;
	}
}
