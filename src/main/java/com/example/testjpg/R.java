package com.example.testjpg;

public final class R {

	private R() {
	}

	public static final class layout {
		public static final int activity_main = 0x7f0c0046;

		private layout() {
		}
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f12000d;
		public static final int AppTheme = 0x7f12000f;

		private style() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f1102a0;

		private string() {
		}
	}

}
