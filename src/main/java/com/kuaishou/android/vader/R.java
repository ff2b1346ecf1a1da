package com.kuaishou.android.vader;

public final class R {
    public static final class attr {
        public static final int font = 2130969050;
        public static final int fontProviderAuthority = 2130969052;
        public static final int fontProviderCerts = 2130969053;
        public static final int fontProviderFetchStrategy = 2130969054;
        public static final int fontProviderFetchTimeout = 2130969055;
        public static final int fontProviderPackage = 2130969056;
        public static final int fontProviderQuery = 2130969057;
        public static final int fontStyle = 2130969058;
        public static final int fontWeight = 2130969060;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131100076;
        public static final int notification_icon_bg_color = 2131100079;
        public static final int ripple_material_light = 2131100092;
        public static final int secondary_text_default_material_light = 2131100094;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165306;
        public static final int compat_button_inset_vertical_material = 2131165307;
        public static final int compat_button_padding_horizontal_material = 2131165308;
        public static final int compat_button_padding_vertical_material = 2131165309;
        public static final int compat_control_corner_material = 2131165310;
        public static final int notification_action_icon_size = 2131165455;
        public static final int notification_action_text_size = 2131165456;
        public static final int notification_big_circle_margin = 2131165457;
        public static final int notification_content_margin_start = 2131165458;
        public static final int notification_large_icon_height = 2131165459;
        public static final int notification_large_icon_width = 2131165460;
        public static final int notification_main_column_padding_top = 2131165461;
        public static final int notification_media_narrow_margin = 2131165462;
        public static final int notification_right_icon_size = 2131165463;
        public static final int notification_right_side_padding_top = 2131165464;
        public static final int notification_small_icon_background_padding = 2131165465;
        public static final int notification_small_icon_size_as_large = 2131165466;
        public static final int notification_subtext_size = 2131165467;
        public static final int notification_top_pad = 2131165468;
        public static final int notification_top_pad_large_text = 2131165469;
    }
    public static final class drawable {
        public static final int notification_action_background = 2131231528;
        public static final int notification_bg = 2131231529;
        public static final int notification_bg_low = 2131231530;
        public static final int notification_bg_low_normal = 2131231531;
        public static final int notification_bg_low_pressed = 2131231532;
        public static final int notification_bg_normal = 2131231533;
        public static final int notification_bg_normal_pressed = 2131231534;
        public static final int notification_icon_background = 2131231537;
        public static final int notification_template_icon_bg = 2131231540;
        public static final int notification_template_icon_low_bg = 2131231541;
        public static final int notification_tile_bg = 2131231542;
        public static final int notify_panel_notification_icon_bg = 2131231543;
    }
    public static final class id {
        public static final int action_container = 2131296315;
        public static final int action_divider = 2131296317;
        public static final int action_image = 2131296318;
        public static final int action_text = 2131296324;
        public static final int actions = 2131296325;
        public static final int async = 2131296389;
        public static final int blocking = 2131296443;
        public static final int chronometer = 2131296529;
        public static final int forever = 2131296861;
        public static final int icon = 2131296922;
        public static final int icon_group = 2131296925;
        public static final int info = 2131296958;
        public static final int italic = 2131296983;
        public static final int line1 = 2131297129;
        public static final int line3 = 2131297130;
        public static final int normal = 2131297297;
        public static final int notification_background = 2131297308;
        public static final int notification_main_column = 2131297310;
        public static final int notification_main_column_container = 2131297311;
        public static final int right_icon = 2131297679;
        public static final int right_side = 2131297681;
        public static final int text = 2131297936;
        public static final int text2 = 2131297937;
        public static final int time = 2131297967;
        public static final int title = 2131297979;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361812;
    }
    public static final class layout {
        public static final int notification_action = 2131493269;
        public static final int notification_action_tombstone = 2131493270;
        public static final int notification_template_custom_big = 2131493279;
        public static final int notification_template_icon_group = 2131493280;
        public static final int notification_template_part_chronometer = 2131493284;
        public static final int notification_template_part_time = 2131493285;
    }
    public static final class string {
        public static final int app_name = 2131755086;
        public static final int status_bar_notification_info_overflow = 2131756396;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820936;
        public static final int TextAppearance_Compat_Notification_Info = 2131820937;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820939;
        public static final int TextAppearance_Compat_Notification_Time = 2131820942;
        public static final int TextAppearance_Compat_Notification_Title = 2131820944;
        public static final int Widget_Compat_NotificationActionContainer = 2131821170;
        public static final int Widget_Compat_NotificationActionText = 2131821171;
    }
    public static final class styleable {
        public static final int[] FontFamily = {2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969050, 2130969058, 2130969059, 2130969060, 2130969839};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
