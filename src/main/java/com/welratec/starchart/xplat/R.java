package com.welratec.starchart.xplat;

public final class R 
{
	public static final class dimen 
	{
		public static final int padding_large=0x7f090002;
		public static final int padding_medium=0x7f090001;
		public static final int padding_small=0x7f090000;
	}
	public static final class drawable 
	{
		public static final int ic_action_search=0x7f02001c;
		public static final int ic_launcher=0x7f02001e;
	}
	public static final class string 
	{
		public static final int app_name=0x7f070000;
		public static final int hello_world=0x7f070003;
		public static final int menu_settings=0x7f070004;
		public static final int title_activity_engine=0x7f070005;
	}
	public static final class style 
	{
		public static final int AppBaseTheme=0x7f080000;
		public static final int AppTheme=0x7f080001;
	}
}
