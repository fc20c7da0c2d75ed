package com.telmetro.view;

public final class R {
    public static final class attr {
        public static final int swipeOpenOnLongPress=2130771980;
        public static final int swipeAnimationTime=2130771981;
        public static final int swipeOffsetLeft=2130771982;
        public static final int swipeOffsetRight=2130771983;
        public static final int swipeCloseAllItemsWhenMoveList=2130771984;
        public static final int swipeFrontView=2130771985;
        public static final int swipeBackView=2130771986;
        public static final int swipeMode=2130771987;
        public static final int swipeActionLeft=2130771988;
        public static final int swipeActionRight=2130771989;
        public static final int swipeDrawableChecked=2130771990;
        public static final int swipeDrawableUnchecked=2130771991;
        public static final int contentView=2130771994;
        public static final int stretchView=2130771995;
        public static final int text=2130771996;
        public static final int textColor=2130771997;
        public static final int textSize=2130771998;
        public static final int barColor=2130771999;
        public static final int rimColor=2130772000;
        public static final int rimWidth=2130772001;
        public static final int spinSpeed=2130772002;
        public static final int delayMillis=2130772003;
        public static final int circleColor=2130772004;
        public static final int radius=2130772005;
        public static final int barWidth=2130772006;
        public static final int barLength=2130772007;
        public static final int contourColor=2130772008;
        public static final int contourSize=2130772009;
        public static final int actionSheetBackground=2130772011;
        public static final int cancelButtonBackground=2130772012;
        public static final int otherButtonTopBackground=2130772013;
        public static final int otherButtonMiddleBackground=2130772014;
        public static final int otherButtonBottomBackground=2130772015;
        public static final int otherButtonSingleBackground=2130772016;
        public static final int cancelButtonTextColor=2130772017;
        public static final int otherButtonTextColor=2130772018;
        public static final int actionSheetPadding=2130772019;
        public static final int otherButtonSpacing=2130772020;
        public static final int cancelButtonMarginTop=2130772021;
        public static final int actionSheetTextSize=2130772022;
        public static final int actionSheetStyle=2130772010;
        public static final int bmWidth=2130771992;
        public static final int bmHeight=2130771993;
    }
    public static final class drawable {
        public static final int actionsheet_as_bg_ios6=2130837505;
        public static final int actionsheet_as_cancel_bt_bg=2130837506;
        public static final int actionsheet_as_other_bt_bg=2130837507;
        public static final int actionsheet_bottom_normal=2130837508;
        public static final int actionsheet_bottom_pressed=2130837509;
        public static final int actionsheet_middle_normal=2130837510;
        public static final int actionsheet_middle_pressed=2130837511;
        public static final int actionsheet_single_normal=2130837512;
        public static final int actionsheet_single_pressed=2130837513;
        public static final int actionsheet_slt_as_ios7_cancel_bt=2130837514;
        public static final int actionsheet_slt_as_ios7_other_bt_bottom=2130837515;
        public static final int actionsheet_slt_as_ios7_other_bt_middle=2130837516;
        public static final int actionsheet_slt_as_ios7_other_bt_single=2130837517;
        public static final int actionsheet_slt_as_ios7_other_bt_top=2130837518;
        public static final int actionsheet_top_normal=2130837519;
        public static final int actionsheet_top_pressed=2130837520;
        public static final int footer_view_btn=2130837617;
        public static final int ic_launcher=2130837658;
        public static final int progressbar_mini=2130837759;
        public static final int progressdialog_bg=2130837760;
        public static final int pulltorefresh_arrow=2130837761;
        public static final int switch_btn_bg_green=2130837852;
        public static final int switch_btn_bg_white=2130837853;
        public static final int switch_btn_normal=2130837854;
        public static final int switch_btn_pressed=2130837855;
        public static final int sprites=2130837828;
        public static final int sprites_01=2130837829;
        public static final int sprites_02=2130837830;
        public static final int sprites_03=2130837831;
        public static final int sprites_04=2130837832;
        public static final int sprites_05=2130837833;
        public static final int sprites_06=2130837834;
        public static final int sprites_07=2130837835;
        public static final int sprites_08=2130837836;
        public static final int sprites_09=2130837837;
        public static final int sprites_10=2130837838;
        public static final int sprites_11=2130837839;
        public static final int sprites_12=2130837840;
        public static final int wheel_bg=2130838019;
        public static final int wheel_val=2130838021;
    }
    public static final class id {
        public static final int footer_view_progressbar=2131165944;
        public static final int footer_view_btn=2131165945;
        public static final int dismiss=2131165205;
        public static final int left=2131165200;
        public static final int right=2131165201;
        public static final int none=2131165202;
        public static final int pull_to_refresh_header=2131165890;
        public static final int progress_image=2131165942;
        public static final int both=2131165203;
        public static final int footer_view_tip_txt=2131165892;
        public static final int choice=2131165206;
        public static final int footer_view_tip_main=2131165891;
        public static final int progress_tips=2131165943;
        public static final int reveal=2131165204;
        public static final int pull_to_refresh_image=2131165947;
        public static final int pull_to_refresh_progress=2131165948;
        public static final int pull_to_refresh_text=2131165946;
        public static final int timePicker1=2131165639;
        public static final int year=2131165640;
        public static final int month=2131165641;
        public static final int day=2131165642;
        public static final int hour=2131165643;
        public static final int min=2131165644;
    }
    public static final class string {
        public static final int app_name=2131230737;
        public static final int db_name=2131230834;
        public static final int pull_to_refresh_get_more_label=2131230835;
        public static final int pull_to_refresh_release_more_label=2131230836;
        public static final int pull_to_refresh_refreshing_more_label=2131230837;
        public static final int pull_to_refresh_footer_release_label=2131230838;
        public static final int data_loading_please_wait=2131230839;
        public static final int data_loading_failure_please_retry=2131230840;
        public static final int pull_to_refresh_footer_refreshing_label=2131230841;
        public static final int loading=2131230842;
        public static final int no_more_data_tips=2131230843;
        public static final int pull_to_refresh_pull_label=2131230763;
        public static final int pull_to_refresh_refreshing_label=2131230765;
        public static final int pull_to_refresh_release_label=2131230764;
    }
    public static final class layout {
        public static final int date_picker=2130903111;
        public static final int nodata_footer=2130903188;
        public static final int progress_dialog=2130903210;
        public static final int refresh_footer=2130903211;
        public static final int refresh_header=2130903212;
    }
    public static final class color {
        public static final int white=2131296282;
        public static final int gray=2131296283;
        public static final int half_transparent=2131296284;
        public static final int footer_view_btn_color=2131296285;
    }
    public static final class interpolator {
        public static final int decelerate_cubic=2131034112;
        public static final int decelerate_quint=2131034113;
    }
    public static final class anim {
        public static final int dialog_enter=2130968576;
        public static final int dialog_exit=2130968577;
    }
    public static final class style {
        public static final int AppBaseTheme=2131427355;
        public static final int AppTheme=2131427356;
        public static final int progress_dialog_anim=2131427370;
        public static final int progressdialog=2131427371;
        public static final int ProgressBar_Mini=2131427374;
        public static final int ActionSheetStyleIOS6=2131427372;
        public static final int ActionSheetStyleIOS7=2131427373;
    }
    public static final class styleable {
        public static final int[] ActionSheet = {
            2130772011, 2130772012, 2130772013, 2130772014,
            2130772015, 2130772016, 2130772017, 2130772018,
            2130772019, 2130772020, 2130772021, 2130772022
        };
        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_cancelButtonBackground = 1;
        public static final int ActionSheet_otherButtonTopBackground = 2;
        public static final int ActionSheet_otherButtonMiddleBackground = 3;
        public static final int ActionSheet_otherButtonBottomBackground = 4;
        public static final int ActionSheet_otherButtonSingleBackground = 5;
        public static final int ActionSheet_cancelButtonTextColor = 6;
        public static final int ActionSheet_otherButtonTextColor = 7;
        public static final int ActionSheet_actionSheetPadding = 8;
        public static final int ActionSheet_otherButtonSpacing = 9;
        public static final int ActionSheet_cancelButtonMarginTop = 10;
        public static final int ActionSheet_actionSheetTextSize = 11;
        public static final int[] ActionSheets = {
            2130772010
        };
        public static final int ActionSheets_actionSheetStyle = 0;
        public static final int[] ProgressWheel = {
            2130771996, 2130771997, 2130771998, 2130771999,
            2130772000, 2130772001, 2130772002, 2130772003,
            2130772004, 2130772005, 2130772006, 2130772007,
            2130772008, 2130772009
        };
        public static final int ProgressWheel_text = 0;
        public static final int ProgressWheel_textColor = 1;
        public static final int ProgressWheel_textSize = 2;
        public static final int ProgressWheel_barColor = 3;
        public static final int ProgressWheel_rimColor = 4;
        public static final int ProgressWheel_rimWidth = 5;
        public static final int ProgressWheel_spinSpeed = 6;
        public static final int ProgressWheel_delayMillis = 7;
        public static final int ProgressWheel_circleColor = 8;
        public static final int ProgressWheel_radius = 9;
        public static final int ProgressWheel_barWidth = 10;
        public static final int ProgressWheel_barLength = 11;
        public static final int ProgressWheel_contourColor = 12;
        public static final int ProgressWheel_contourSize = 13;
        public static final int[] StretchPanel = {
            2130771994, 2130771995
        };
        public static final int StretchPanel_contentView = 0;
        public static final int StretchPanel_stretchView = 1;
        public static final int[] SwipeListView = {
            2130771980, 2130771981, 2130771982, 2130771983,
            2130771984, 2130771985, 2130771986, 2130771987,
            2130771988, 2130771989, 2130771990, 2130771991
        };
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int[] SwitchButton = {
            2130771992, 2130771993
        };
        public static final int SwitchButton_bmWidth = 0;
        public static final int SwitchButton_bmHeight = 1;
    };
}
