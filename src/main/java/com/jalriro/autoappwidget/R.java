package com.jalriro.autoappwidget;

public final class R {
    public static final class xml {
        public static final int checked = 2131296256;
        public static final int custom_checkbox = 2131296257;
        public static final int unchecked = 2131296258;
        public static final int widget_info = 2131296259;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;

        public static final int AppTheme = 2131230721;
    }

    public static final class string {
        public static final int DeleteDedicatedWifiButton = 2131165184;
        public static final int DeleteHomeWifiButton = 2131165185;
        public static final int DeleteWorkWifiButton = 2131165186;
        public static final int SetDedicatedWifiButton = 2131165187;
        public static final int SetHomeWifiButton = 2131165188;
        public static final int SetWorkWifiButton = 2131165189;
        public static final int action_buy = 2131165190;
        public static final int action_help = 2131165191;
        public static final int action_rate = 2131165192;
        public static final int action_save = 2131165193;
        public static final int action_settings = 2131165194;
        public static final int action_weekend = 2131165195;
        public static final int action_wifi = 2131165196;
        public static final int appIcon = 2131165197;
        public static final int appName = 2131165198;
        public static final int app_name = 2131165199;
        public static final int app_properties_key = 2131165200;
        public static final int app_properties_key_file = 2131165201;
        public static final int app_wifilist_key_file = 2131165202;
        public static final int app_wifiset_key_file = 2131165203;
        public static final int apps_for_time = 2131165204;
        public static final int blankinfo = 2131165205;
        public static final int button1 = 2131165206;
        public static final int button2 = 2131165207;
        public static final int button3 = 2131165208;
        public static final int change_time = 2131165209;
        public static final int checkBox = 2131165210;
        public static final int consider_weekends = 2131165211;
        public static final int date = 2131165212;
        public static final int enterAppName = 2131165213;
        public static final int hello = 2131165214;
        public static final int hello_world = 2131165215;
        public static final int imageContent = 2131165216;
        public static final int largeString = 2131165217;
        public static final int no_app_message = 2131165218;
        public static final int text = 2131165219;
        public static final int time = 2131165220;
        public static final int title_activity_chuttiscreen = 2131165221;
        public static final int title_activity_sharespred_test = 2131165222;
        public static final int title_activity_wifinotifier = 2131165223;
        public static final int title_activity_wifiscreen = 2131165224;
        public static final int typeHereActionTitleBar = 2131165225;
    }

    public static final class menu {
        public static final int home = 2131099648;
        public static final int manage_fav_app = 2131099649;
        public static final int sharespred_test = 2131099650;
    }

    public static final class layout {
        public static final int activity_dbtest = 2131034112;
        public static final int activity_home_screen = 2131034113;
        public static final int activity_manage_fav_app = 2131034114;
        public static final int chutti_screen = 2131034115;
        public static final int dblistitem = 2131034116;
        public static final int favappdb = 2131034117;
        public static final int favappdbitem = 2131034118;
        public static final int home_screen_item = 2131034119;
        public static final int manage_fav_app_item = 2131034120;
        public static final int time_picker = 2131034121;
        public static final int titlebar_layout = 2131034122;
        public static final int widget_layout = 2131034123;
        public static final int wifi_screen = 2131034124;
    }

    public static final class id {
        public static final int App1Name = 2130968576;
        public static final int App2Name = 2130968577;
        public static final int App3Name = 2130968578;
        public static final int App4Name = 2130968579;
        public static final int App5Name = 2130968580;
        public static final int DeleteDedicatedWifi = 2130968581;
        public static final int DeleteHomeWifi = 2130968582;
        public static final int DeleteWorkWifi = 2130968583;
        public static final int FavAppList = 2130968584;
        public static final int H1 = 2130968585;
        public static final int H2 = 2130968586;
        public static final int H3 = 2130968587;
        public static final int H4 = 2130968588;
        public static final int H5 = 2130968589;
        public static final int HomeListViewId = 2130968590;
        public static final int Homeicon1 = 2130968591;
        public static final int Homeicon2 = 2130968592;
        public static final int Homeicon3 = 2130968593;
        public static final int Homeicon4 = 2130968594;
        public static final int Homeicon5 = 2130968595;
        public static final int SetDedicatedWifi = 2130968596;
        public static final int SetHomeWifi = 2130968597;
        public static final int SetWorkWifi = 2130968598;
        public static final int action_buy = 2130968599;
        public static final int action_help = 2130968600;
        public static final int action_rate = 2130968601;
        public static final int action_save = 2130968602;
        public static final int action_settings = 2130968603;
        public static final int action_weekend = 2130968604;
        public static final int action_wifi = 2130968605;
        public static final int add = 2130968606;
        public static final int appName = 2130968607;
        public static final int changeTime = 2130968608;
        public static final int chuttiHelpButton = 2130968609;
        public static final int dediHelpButton = 2130968610;
        public static final int dedicatedWifi = 2130968611;
        public static final int dedicatedWifiset = 2130968612;
        public static final int delete = 2130968613;
        public static final int favAppCheckBox = 2130968614;
        public static final int favAppIcon = 2130968615;
        public static final int favAppName = 2130968616;
        public static final int favAppPackageName = 2130968617;
        public static final int filter = 2130968618;
        public static final int firstLine = 2130968619;
        public static final int group = 2130968620;
        public static final int holidayWifiset = 2130968621;
        public static final int homeHelpButton = 2130968622;
        public static final int homeText = 2130968623;
        public static final int homeWifi = 2130968624;
        public static final int homeWifiName = 2130968625;
        public static final int icon = 2130968626;
        public static final int icon1 = 2130968627;
        public static final int icon1name = 2130968628;
        public static final int icon2 = 2130968629;
        public static final int icon2name = 2130968630;
        public static final int icon3 = 2130968631;
        public static final int icon3name = 2130968632;
        public static final int icon4 = 2130968633;
        public static final int icon4name = 2130968634;
        public static final int icon5 = 2130968635;
        public static final int icon5name = 2130968636;
        public static final int iconsHolder = 2130968637;
        public static final int iconsHolder2 = 2130968638;
        public static final int iconsHolder3 = 2130968639;
        public static final int layout = 2130968640;
        public static final int listMy = 2130968641;
        public static final int myActionEditText = 2130968642;
        public static final int myActionTextView = 2130968643;
        public static final int p1name = 2130968644;
        public static final int p2name = 2130968645;
        public static final int p3name = 2130968646;
        public static final int p4name = 2130968647;
        public static final int p5name = 2130968648;
        public static final int packageName = 2130968649;
        public static final int secondLine = 2130968650;
        public static final int startTimePicker = 2130968651;
        public static final int t1name = 2130968652;
        public static final int t2name = 2130968653;
        public static final int t3name = 2130968654;
        public static final int t4name = 2130968655;
        public static final int t5name = 2130968656;
        public static final int texts = 2130968657;
        public static final int texttimeshow = 2130968658;
        public static final int thirdLine = 2130968659;
        public static final int timeshow = 2130968660;
        public static final int timeshowHH = 2130968661;
        public static final int timeslot = 2130968662;
        public static final int togglebutton = 2130968663;
        public static final int wIconHolder = 2130968664;
        public static final int wTextHolder = 2130968665;
        public static final int weekend_enabled_toggle = 2130968666;
        public static final int wodkHelpButton = 2130968667;
        public static final int workWifi = 2130968668;
        public static final int workWifiName = 2130968669;
    }

    public static final class drawable {
        public static final int a = 2130903040;
        public static final int app_hanger = 2130903041;
        public static final int b = 2130903042;
        public static final int bottom_curves_rectangle_grey = 2130903043;
        public static final int c = 2130903044;
        public static final int d = 2130903045;
        public static final int e = 2130903046;
        public static final int fav_background = 2130903047;
        public static final int fav_background_name = 2130903048;
        public static final int green_plain_launcher = 2130903049;
        public static final int ic_action_edit = 2130903050;
        public static final int ic_action_save = 2130903051;
        public static final int ic_action_search = 2130903052;
        public static final int ic_launcher = 2130903053;
        public static final int my_background = 2130903054;
        public static final int no_curves = 2130903055;
        public static final int no_curves_rectangle_grey = 2130903056;
        public static final int questionmark3 = 2130903057;
        public static final int top_curves_rectangle_grey = 2130903058;
        public static final int widget_background = 2130903059;
        public static final int widget_preview = 2130903060;
    }

    public static final class dimen {
        public static final int activity_home_horizontal_margin = 2130837504;
        public static final int activity_home_vertical_margin = 2130837505;
        public static final int activity_horizontal_margin = 2130837506;
        public static final int activity_vertical_margin = 2130837507;
        public static final int fiftyfive = 2130837508;
    }

    public static final class color {
        public static final int black = 2130771968;
        public static final int darkblack = 2130771969;
        public static final int darkblacktransparent = 2130771970;
        public static final int dullwhite = 2130771971;
        public static final int myblue = 2130771972;
        public static final int red = 2130771973;
        public static final int textColorWhite = 2130771974;
        public static final int white = 2130771975;
        public static final int yellow = 2130771976;
    }
}
