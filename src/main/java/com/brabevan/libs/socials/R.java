package com.brabevan.libs.socials;

public final class R {
	public static final class string {
		public static final int app_name=0x7f07000f;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f080072;
		public static final int AppTheme=0x7f080073;
	}
}
