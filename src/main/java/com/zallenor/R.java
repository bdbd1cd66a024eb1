package com.zallenor;

public final class R {
    public static final class array {
        public static final int privacyOptionsArray=0x7f0b0000;
    }
    public static final class attr {

        public static final int adSize=0x7f010000;

        public static final int adSizes=0x7f010001;

        public static final int adUnitId=0x7f010002;

        public static final int cameraBearing=0x7f010004;

        public static final int cameraTargetLat=0x7f010005;

        public static final int cameraTargetLng=0x7f010006;

        public static final int cameraTilt=0x7f010007;

        public static final int cameraZoom=0x7f010008;

        public static final int confirm_logout=0x7f01001d;

        public static final int done_button_background=0x7f010017;

        public static final int done_button_text=0x7f010015;

        public static final int extra_fields=0x7f010012;

        public static final int fetch_user_info=0x7f01001e;

        public static final int is_cropped=0x7f010022;

        public static final int login_text=0x7f01001f;

        public static final int logout_text=0x7f010020;

        public static final int mapType=0x7f010003;

        public static final int multi_select=0x7f010018;

        public static final int radius_in_meters=0x7f010019;

        public static final int results_limit=0x7f01001a;

        public static final int search_text=0x7f01001b;

        public static final int show_pictures=0x7f010011;

        public static final int show_search_box=0x7f01001c;

        public static final int show_title_bar=0x7f010013;

        public static final int title_bar_background=0x7f010016;

        public static final int title_text=0x7f010014;

        public static final int uiCompass=0x7f010009;

        public static final int uiRotateGestures=0x7f01000a;

        public static final int uiScrollGestures=0x7f01000b;

        public static final int uiTiltGestures=0x7f01000c;

        public static final int uiZoomControls=0x7f01000d;

        public static final int uiZoomGestures=0x7f01000e;

        public static final int useViewLifecycle=0x7f01000f;

        public static final int zOrderOnTop=0x7f010010;

        public static final int preset_size=0x7f010021;
    }
    public static final class color {
        public static final int AliceBlue=0x7f09003b;

        public static final int AntiqueWhite=0x7f090031;

        public static final int Aqua=0x7f09008b;

        public static final int Aquamarine=0x7f090070;

        public static final int Azure=0x7f090039;

        public static final int Beige=0x7f090036;

        public static final int Bisque=0x7f09001c;

        public static final int Black=0x7f09009a;

        public static final int BlanchedAlmond=0x7f09001a;

        public static final int Blue=0x7f090096;

        public static final int BlueViolet=0x7f090069;

        public static final int Brown=0x7f09005d;
        public static final int BurlyWood=0x7f090043;

        public static final int CadetBlue=0x7f09007b;

        public static final int Chartreuse=0x7f090071;

        public static final int Chocolate=0x7f09004d;

        public static final int Coral=0x7f090026;

        public static final int CornflowerBlue=0x7f09007a;

        public static final int Cornsilk=0x7f090016;

        public static final int Crimson=0x7f090046;

        public static final int Cyan=0x7f09008c;

        public static final int DarkBlue=0x7f090098;

        public static final int DarkCyan=0x7f090092;

        public static final int DarkGoldenrod=0x7f090055;

        public static final int DarkGray=0x7f09005c;

        public static final int DarkGreen=0x7f090095;

        public static final int DarkKhaki=0x7f090052;

        public static final int DarkMagenta=0x7f090067;

        public static final int DarkOliveGreen=0x7f09007c;

        public static final int DarkOrange=0x7f090025;

        public static final int DarkOrchid=0x7f090060;

        public static final int DarkRed=0x7f090068;

        public static final int DarkSalmon=0x7f090040;

        public static final int DarkSeaGreen=0x7f090065;

        public static final int DarkSlateBlue=0x7f09007f;

        public static final int DarkSlateGray=0x7f090085;

        public static final int DarkTurquoise=0x7f090090;

        public static final int DarkViolet=0x7f090062;

        public static final int DeepPink=0x7f09002a;

        public static final int DeepSkyBlue=0x7f090091;

        public static final int DimGray=0x7f090078;

        public static final int DodgerBlue=0x7f090089;

        public static final int FireBrick=0x7f090056;

        public static final int FloralWhite=0x7f090014;

        public static final int ForestGreen=0x7f090087;

        public static final int Fuchsia=0x7f09002b;

        public static final int Gainsboro=0x7f090045;

        public static final int GhostWhite=0x7f090033;

        public static final int Gold=0x7f090020;

        public static final int Goldenrod=0x7f090048;

        public static final int Gray=0x7f09006c;

        public static final int Green=0x7f090094;

        public static final int GreenYellow=0x7f09005a;

        public static final int Honeydew=0x7f09003a;

        public static final int HotPink=0x7f090027;

        public static final int IndianRed=0x7f09004f;

        public static final int Indigo=0x7f09007d;

        public static final int Ivory=0x7f090010;

        public static final int Khaki=0x7f09003c;

        public static final int Lavender=0x7f090041;

        public static final int LavenderBlush=0x7f090018;

        public static final int LawnGreen=0x7f090072;

        public static final int LemonChiffon=0x7f090015;

        public static final int LightBlue=0x7f09005b;

        public static final int LightCoral=0x7f09003d;

        public static final int LightCyan=0x7f090042;

        public static final int LightGoldenrodYellow=0x7f09002f;

        public static final int LightGreen=0x7f090064;

        public static final int LightGrey=0x7f09004b;

        public static final int LightPink=0x7f090022;

        public static final int LightSalmon=0x7f090024;

        public static final int LightSeaGreen=0x7f090088;

        public static final int LightSkyBlue=0x7f09006a;

        public static final int LightSlateGray=0x7f090074;

        public static final int LightSteelBlue=0x7f090058;

        public static final int LightYellow=0x7f090011;

        public static final int Lime=0x7f09008e;

        public static final int LimeGreen=0x7f090084;

        public static final int Linen=0x7f090030;

        public static final int Magenta=0x7f09002c;

        public static final int Maroon=0x7f09006f;

        public static final int MediumAquamarine=0x7f090079;

        public static final int MediumBlue=0x7f090097;

        public static final int MediumOrchid=0x7f090054;

        public static final int MediumPurple=0x7f090063;

        public static final int MediumSeaGreen=0x7f090083;

        public static final int MediumSlateBlue=0x7f090073;

        public static final int MediumSpringGreen=0x7f09008f;

        public static final int MediumTurquoise=0x7f09007e;

        public static final int MediumVioletRed=0x7f090050;

        public static final int MidnightBlue=0x7f09008a;

        public static final int MintCream=0x7f090034;

        public static final int MistyRose=0x7f09001b;

        public static final int Moccasin=0x7f09001d;

        public static final int NavajoWhite=0x7f09001e;

        public static final int Navy=0x7f090099;

        public static final int OldLace=0x7f09002e;

        public static final int Olive=0x7f09006d;

        public static final int OliveDrab=0x7f090076;

        public static final int Orange=0x7f090023;

        public static final int OrangeRed=0x7f090029;

        public static final int Orchid=0x7f090049;

        public static final int PaleGoldenrod=0x7f09003e;

        public static final int PaleGreen=0x7f090061;

        public static final int PaleTurquoise=0x7f090059;

        public static final int PaleVioletRed=0x7f090047;

        public static final int PapayaWhip=0x7f090019;

        public static final int PeachPuff=0x7f09001f;

        public static final int Peru=0x7f09004e;

        public static final int Pink=0x7f090021;

        public static final int Plum=0x7f090044;

        public static final int PowderBlue=0x7f090057;

        public static final int Purple=0x7f09006e;

        public static final int Red=0x7f09002d;

        public static final int RosyBrown=0x7f090053;

        public static final int RoyalBlue=0x7f090081;

        public static final int SaddleBrown=0x7f090066;

        public static final int Salmon=0x7f090032;

        public static final int SandyBrown=0x7f090038;

        public static final int SeaGreen=0x7f090086;

        public static final int Seashell=0x7f090017;

        public static final int Sienna=0x7f09005e;

        public static final int Silver=0x7f090051;

        public static final int SkyBlue=0x7f09006b;

        public static final int SlateBlue=0x7f090077;

        public static final int SlateGray=0x7f090075;

        public static final int Snow=0x7f090013;

        public static final int SpringGreen=0x7f09008d;

        public static final int SteelBlue=0x7f090080;

        public static final int Tan=0x7f09004c;

        public static final int Teal=0x7f090093;

        public static final int Thistle=0x7f09004a;

        public static final int Tomato=0x7f090028;

        public static final int Turquoise=0x7f090082;

        public static final int Violet=0x7f09003f;

        public static final int Wheat=0x7f090037;

        public static final int White=0x7f09000f;

        public static final int WhiteSmoke=0x7f090035;

        public static final int Yellow=0x7f090012;

        public static final int YellowGreen=0x7f09005f;

        public static final int com_facebook_blue=0x7f09000a;

        public static final int com_facebook_loginview_text_color=0x7f09000e;

        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f09000c;

        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f09000b;

        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f09000d;

        public static final int common_action_bar_splitter=0x7f090009;

        public static final int common_signin_btn_dark_text_default=0x7f090000;

        public static final int common_signin_btn_dark_text_disabled=0x7f090002;

        public static final int common_signin_btn_dark_text_focused=0x7f090003;

        public static final int common_signin_btn_dark_text_pressed=0x7f090001;

        public static final int common_signin_btn_default_background=0x7f090008;

        public static final int common_signin_btn_light_text_default=0x7f090004;

        public static final int common_signin_btn_light_text_disabled=0x7f090006;

        public static final int common_signin_btn_light_text_focused=0x7f090007;

        public static final int common_signin_btn_light_text_pressed=0x7f090005;

        public static final int common_signin_btn_text_dark=0x7f09009b;

        public static final int common_signin_btn_text_light=0x7f09009c;

        public static final int radio_colors=0x7f09009d;
    }
    public static final class dimen {
        public static final int com_facebook_loginview_height=0x7f060009;

        public static final int com_facebook_loginview_padding_bottom=0x7f060007;

        public static final int com_facebook_loginview_padding_left=0x7f060004;

        public static final int com_facebook_loginview_padding_right=0x7f060005;

        public static final int com_facebook_loginview_padding_top=0x7f060006;

        public static final int com_facebook_loginview_text_size=0x7f06000a;

        public static final int com_facebook_loginview_width=0x7f060008;

        public static final int com_facebook_profilepictureview_preset_size_large=0x7f06000d;

        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f06000c;

        public static final int com_facebook_profilepictureview_preset_size_small=0x7f06000b;

        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f060003;

        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f060002;

        public static final int preference_fragment_padding_bottom=0x7f060000;

        public static final int preference_fragment_padding_side=0x7f060001;
    }
    public static final class drawable {
        public static final int add_contact=0x7f020000;

        public static final int attachment=0x7f020001;

        public static final int background=0x7f020002;

        public static final int background_white=0x7f020003;

        public static final int background_white_new=0x7f020004;

        public static final int com_facebook_button_check=0x7f020005;

        public static final int com_facebook_button_check_off=0x7f020006;

        public static final int com_facebook_button_check_on=0x7f020007;

        public static final int com_facebook_button_grey_focused=0x7f020008;

        public static final int com_facebook_button_grey_normal=0x7f020009;

        public static final int com_facebook_button_grey_pressed=0x7f02000a;

        public static final int com_facebook_close=0x7f02000b;

        public static final int com_facebook_icon=0x7f02000c;

        public static final int com_facebook_list_divider=0x7f02000d;

        public static final int com_facebook_list_section_header_background=0x7f02000e;

        public static final int com_facebook_loginbutton_blue=0x7f02000f;

        public static final int com_facebook_loginbutton_blue_focused=0x7f020010;

        public static final int com_facebook_loginbutton_blue_normal=0x7f020011;

        public static final int com_facebook_loginbutton_blue_pressed=0x7f020012;

        public static final int com_facebook_loginbutton_silver=0x7f020013;

        public static final int com_facebook_logo=0x7f020014;

        public static final int com_facebook_picker_item_background=0x7f020015;

        public static final int com_facebook_picker_list_focused=0x7f020016;

        public static final int com_facebook_picker_list_longpressed=0x7f020017;

        public static final int com_facebook_picker_list_pressed=0x7f020018;

        public static final int com_facebook_picker_list_selector=0x7f020019;

        public static final int com_facebook_picker_list_selector_background_transition=0x7f02001a;

        public static final int com_facebook_picker_list_selector_disabled=0x7f02001b;

        public static final int com_facebook_picker_top_button=0x7f02001c;

        public static final int com_facebook_place_default_icon=0x7f02001d;

        public static final int com_facebook_profile_default_icon=0x7f02001e;

        public static final int com_facebook_profile_picture_blank_portrait=0x7f02001f;

        public static final int com_facebook_profile_picture_blank_square=0x7f020020;

        public static final int com_facebook_top_background=0x7f020021;

        public static final int com_facebook_top_button=0x7f020022;

        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020023;

        public static final int common_signin_btn_icon_dark=0x7f020024;

        public static final int common_signin_btn_icon_disabled_dark=0x7f020025;

        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020026;

        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020027;

        public static final int common_signin_btn_icon_disabled_light=0x7f020028;

        public static final int common_signin_btn_icon_focus_dark=0x7f020029;

        public static final int common_signin_btn_icon_focus_light=0x7f02002a;

        public static final int common_signin_btn_icon_light=0x7f02002b;

        public static final int common_signin_btn_icon_normal_dark=0x7f02002c;

        public static final int common_signin_btn_icon_normal_light=0x7f02002d;

        public static final int common_signin_btn_icon_pressed_dark=0x7f02002e;

        public static final int common_signin_btn_icon_pressed_light=0x7f02002f;

        public static final int common_signin_btn_text_dark=0x7f020030;

        public static final int common_signin_btn_text_disabled_dark=0x7f020031;

        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020032;

        public static final int common_signin_btn_text_disabled_focus_light=0x7f020033;

        public static final int common_signin_btn_text_disabled_light=0x7f020034;

        public static final int common_signin_btn_text_focus_dark=0x7f020035;

        public static final int common_signin_btn_text_focus_light=0x7f020036;

        public static final int common_signin_btn_text_light=0x7f020037;

        public static final int common_signin_btn_text_normal_dark=0x7f020038;

        public static final int common_signin_btn_text_normal_light=0x7f020039;

        public static final int common_signin_btn_text_pressed_dark=0x7f02003a;

        public static final int common_signin_btn_text_pressed_light=0x7f02003b;

        public static final int delete=0x7f02003c;

        public static final int down_center_button_selector=0x7f02003d;

        public static final int down_center_button_shape_pressed=0x7f02003e;

        public static final int down_center_button_shape_released=0x7f02003f;

        public static final int down_left_button_selector=0x7f020040;

        public static final int down_left_button_shape_pressed=0x7f020041;

        public static final int down_left_button_shape_released=0x7f020042;

        public static final int down_map_shape=0x7f020043;

        public static final int down_right_button_selector=0x7f020044;

        public static final int down_right_button_shape_pressed=0x7f020045;

        public static final int down_right_button_shape_released=0x7f020046;

        public static final int email=0x7f020047;

        public static final int facebook_logo=0x7f020048;

        public static final int facebook_logo_small=0x7f020049;

        public static final int favorites=0x7f02004a;

        public static final int favorites_tab_selector=0x7f02004b;

        public static final int geepsing_tab_selector=0x7f02004c;

        public static final int gpsy=0x7f02004d;

        public static final int gradient_bg=0x7f02004e;

        public static final int gradient_bg_hover=0x7f02004f;

        public static final int headerbackground50=0x7f020050;

        public static final int history=0x7f020051;

        public static final int ic_plusone_medium_off_client=0x7f020052;

        public static final int ic_plusone_small_off_client=0x7f020053;

        public static final int ic_plusone_standard_off_client=0x7f020054;

        public static final int ic_plusone_tall_off_client=0x7f020055;

        public static final int ic_search=0x7f020056;

        public static final int ic_share=0x7f020057;

        public static final int icon=0x7f020058;

        public static final int image_bg=0x7f020059;

        public static final int imessage=0x7f02005a;

        public static final int link=0x7f02005b;

        public static final int list_selector=0x7f02005c;

        public static final int location_pin=0x7f02005d;

        public static final int lock=0x7f02005e;

        public static final int maps=0x7f02005f;

        public static final int multi_facebook=0x7f020060;

        public static final int multi_mail_64=0x7f020061;

        public static final int multi_sms=0x7f020062;

        public static final int multipeople=0x7f020063;

        public static final int no_image=0x7f020064;

        public static final int other=0x7f020065;

        public static final int plus=0x7f020066;

        public static final int plusimage=0x7f020067;

        public static final int qricon=0x7f020068;

        public static final int reload=0x7f020069;

        public static final int search=0x7f02006a;

        public static final int search_tab_selector=0x7f02006b;

        public static final int segment_button=0x7f02006c;

        public static final int segment_grey=0x7f02006d;

        public static final int segment_grey_focus=0x7f02006e;

        public static final int segment_grey_press=0x7f02006f;

        public static final int segment_radio_grey_left=0x7f020070;

        public static final int segment_radio_grey_left_focus=0x7f020071;

        public static final int segment_radio_grey_left_press=0x7f020072;

        public static final int segment_radio_grey_middle=0x7f020073;

        public static final int segment_radio_grey_middle_focus=0x7f020074;

        public static final int segment_radio_grey_middle_press=0x7f020075;

        public static final int segment_radio_grey_right=0x7f020076;

        public static final int segment_radio_grey_right_focus=0x7f020077;

        public static final int segment_radio_grey_right_press=0x7f020078;

        public static final int segment_radio_left=0x7f020079;

        public static final int segment_radio_middle=0x7f02007a;

        public static final int segment_radio_right=0x7f02007b;

        public static final int segment_radio_white_left=0x7f02007c;

        public static final int segment_radio_white_left_focus=0x7f02007d;

        public static final int segment_radio_white_left_press=0x7f02007e;

        public static final int segment_radio_white_middle=0x7f02007f;

        public static final int segment_radio_white_middle_focus=0x7f020080;

        public static final int segment_radio_white_middle_press=0x7f020081;

        public static final int segment_radio_white_right=0x7f020082;

        public static final int segment_radio_white_right_focus=0x7f020083;

        public static final int segment_radio_white_right_press=0x7f020084;

        public static final int segment_white=0x7f020085;

        public static final int segment_white_focus=0x7f020086;

        public static final int sms=0x7f020087;

        public static final int sound=0x7f020088;

        public static final int sound2=0x7f020089;

        public static final int splash=0x7f02008a;

        public static final int splash_960=0x7f02008b;

        public static final int tab_background_selector=0x7f02008c;

        public static final int tab_focused=0x7f02008d;

        public static final int tab_indicator=0x7f02008e;

        public static final int tab_normal=0x7f02008f;

        public static final int tab_selected=0x7f020090;

        public static final int tab_text_selector=0x7f020091;

        public static final int to_my_mail=0x7f020092;

        public static final int twitter=0x7f020093;

        public static final int twitter_small=0x7f020094;

        public static final int un_lock=0x7f020095;

        public static final int up_center_button_selector=0x7f020096;

        public static final int up_center_button_shape_pressed=0x7f020097;

        public static final int up_center_button_shape_released=0x7f020098;

        public static final int up_left_button_selector=0x7f020099;

        public static final int up_left_button_shape_pressed=0x7f02009a;

        public static final int up_left_button_shape_released=0x7f02009b;

        public static final int up_map_shape=0x7f02009c;

        public static final int up_right_button_selector=0x7f02009d;

        public static final int up_right_button_shape_pressed=0x7f02009e;

        public static final int up_right_button_shape_released=0x7f02009f;

        public static final int waze=0x7f0200a0;

        public static final int whatsapp=0x7f0200a1;

        public static final int world=0x7f0200a2;

        public static final int yandexmaps=0x7f0200a3;
    }
    public static final class id {
        public static final int FLNameLabel=0x7f0d0087;

        public static final int aboutTextView=0x7f0d000b;

        public static final int action_search=0x7f0d00bf;

        public static final int addButton=0x7f0d007a;

        public static final int addContactButton=0x7f0d003f;

        public static final int addRecepientButton=0x7f0d003b;

        public static final int addressEditText=0x7f0d0079;

        public static final int addressNameLabel=0x7f0d000d;

        public static final int addressNameTextView=0x7f0d0011;

        public static final int addressTextView=0x7f0d007c;

        public static final int addressesButton=0x7f0d008a;

        public static final int addresses_list=0x7f0d0017;

        public static final int back_button=0x7f0d00b9;

        public static final int blahblah=0x7f0d0080;

        public static final int bottomLabelTxtView=0x7f0d00d8;

        public static final int buttonSend=0x7f0d0041;

        public static final int button_bar=0x7f0d00b8;

        public static final int button_one=0x7f0d0046;

        public static final int button_two=0x7f0d00be;

        public static final int buttonsRow=0x7f0d0051;

        public static final int buttonsRowRelativeLayout=0x7f0d0031;

        public static final int cancelNewAccountDetailsButton=0x7f0d00b7;

        public static final int captchaField=0x7f0d00b5;

        public static final int captchaImage=0x7f0d00b2;

        public static final int captchaImageRow=0x7f0d00b1;

        public static final int captchaRow=0x7f0d00b4;

        public static final int centerButton=0x7f0d0053;

        public static final int checkNickAvailableButton=0x7f0d00ac;

        public static final int com_facebook_login_activity_progress_bar=0x7f0d001a;

        public static final int com_facebook_picker_activity_circle=0x7f0d0019;

        public static final int com_facebook_picker_checkbox=0x7f0d001c;

        public static final int com_facebook_picker_checkbox_stub=0x7f0d0020;

        public static final int com_facebook_picker_divider=0x7f0d0024;

        public static final int com_facebook_picker_done_button=0x7f0d0023;

        public static final int com_facebook_picker_image=0x7f0d001d;

        public static final int com_facebook_picker_list_section_header=0x7f0d0021;

        public static final int com_facebook_picker_list_view=0x7f0d0018;

        public static final int com_facebook_picker_profile_pic_stub=0x7f0d001e;

        public static final int com_facebook_picker_row_activity_circle=0x7f0d001b;

        public static final int com_facebook_picker_title=0x7f0d001f;

        public static final int com_facebook_picker_title_bar=0x7f0d0026;

        public static final int com_facebook_picker_title_bar_stub=0x7f0d0025;

        public static final int com_facebook_picker_top_bar=0x7f0d0022;

        public static final int com_facebook_placepickerfragment_search_box_stub=0x7f0d0027;

        public static final int com_facebook_usersettingsfragment_login_button=0x7f0d002c;

        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0d002a;

        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0d002b;

        public static final int createNewAccountButton=0x7f0d0069;

        public static final int createNewAccountRow=0x7f0d0068;

        public static final int delete=0x7f0d00da;

        public static final int displayNameField=0x7f0d009b;

        public static final int displayNameLabel=0x7f0d0091;

        public static final int displayNameLabelRow=0x7f0d0090;

        public static final int displayNameRow=0x7f0d009a;

        public static final int displayNameTextRow=0x7f0d0092;

        public static final int dummyLabel=0x7f0d000f;

        public static final int dummyLabel1=0x7f0d000c;

        public static final int dummyLabel11=0x7f0d0039;

        public static final int dummyLabel12=0x7f0d00bc;

        public static final int dynamicInfoSection=0x7f0d0095;

        public static final int editMapDoneButton=0x7f0d002f;

        public static final int editMapMap=0x7f0d0037;

        public static final int editMapSearchButton=0x7f0d0032;

        public static final int editMapSearchEditText=0x7f0d0033;

        public static final int editMapSearchrow=0x7f0d0030;

        public static final int editMapTypeButton=0x7f0d0038;

        public static final int editText1=0x7f0d00d0;

        public static final int editTextDialogUserInput=0x7f0d0012;

        public static final int editTextPhoneNo=0x7f0d003d;

        public static final int editTextSMS=0x7f0d0040;

        public static final int editableTextView=0x7f0d003a;

        public static final int emailField=0x7f0d009d;

        public static final int emailPrivacyRow=0x7f0d009e;

        public static final int emailPrivacySpinner=0x7f0d009f;

        public static final int emailRow=0x7f0d009c;

        public static final int favTabIcon=0x7f0d004a;

        public static final int favTabTitle=0x7f0d004b;

        public static final int favorites_button_one=0x7f0d0047;

        public static final int favorites_button_two=0x7f0d0048;

        public static final int favorites_segmentedControl=0x7f0d0045;

        public static final int fgroupImageImageView=0x7f0d0043;

        public static final int fgroupNameTextView=0x7f0d0044;

        public static final int fgroupThumbnail=0x7f0d0042;

        public static final int firstNameField=0x7f0d0097;

        public static final int firstNameRow=0x7f0d0096;

        public static final int framelayout=0x7f0d004c;

        public static final int freeTextField=0x7f0d00a7;

        public static final int freeTextRow=0x7f0d00a6;

        public static final int geepsingMapTypeButton=0x7f0d004f;

        public static final int geepsingReloadButton=0x7f0d004e;

        public static final int geepsingShowAddressButton=0x7f0d0050;

        public static final int homePageField=0x7f0d00a5;

        public static final int homePageRow=0x7f0d00a4;

        public static final int hybrid=0x7f0d0000;

        public static final int imageRow=0x7f0d008b;

        public static final int imageView1=0x7f0d006e;

        public static final int includeRow=0x7f0d0094;

        public static final int infoButton=0x7f0d0089;

        public static final int infoWindowTextView=0x7f0d005a;

        public static final int items_list_view=0x7f0d0081;

        public static final int items_search_bar=0x7f0d00cd;

        public static final int large=0x7f0d0005;

        public static final int lastNameField=0x7f0d0099;

        public static final int lastNameRow=0x7f0d0098;

        public static final int layout_root=0x7f0d0010;

        public static final int leftButton=0x7f0d0052;

        public static final int linearLayout1=0x7f0d003c;

        public static final int list=0x7f0d0057;

        public static final int locationAddressTextView=0x7f0d0056;

        public static final int locationDetailTextView=0x7f0d0014;

        public static final int locationImageImageView=0x7f0d0016;

        public static final int locationNameOnBar=0x7f0d005b;

        public static final int locationNameTextView=0x7f0d0013;

        public static final int locationThumbnail=0x7f0d0015;

        public static final int locatoinDetailsMap=0x7f0d005d;

        public static final int logInButton=0x7f0d0067;

        public static final int logInButtonRow=0x7f0d0066;

        public static final int logInMessageTextView=0x7f0d0064;

        public static final int logoRow=0x7f0d006d;

        public static final int map=0x7f0d004d;

        public static final int mapLinearLayout=0x7f0d0035;

        public static final int mapRelativeLayout=0x7f0d0036;

        public static final int mapRow=0x7f0d0034;

        public static final int messageRow=0x7f0d0063;

        public static final int moreLabel=0x7f0d0078;

        public static final int multi_recepients_list_view=0x7f0d007e;

        public static final int nameTextView=0x7f0d007d;

        public static final int navBarRow=0x7f0d002e;

        public static final int navBarRow2=0x7f0d0049;

        public static final int next_button=0x7f0d00bb;

        public static final int nickAvailabilityRow=0x7f0d00ab;

        public static final int nickAvalabilityMessageTextView=0x7f0d00ad;

        public static final int nickNameField=0x7f0d00aa;

        public static final int nickNameRow=0x7f0d00a9;

        public static final int nickTextView=0x7f0d006b;

        public static final int none=0x7f0d0001;

        public static final int normal=0x7f0d0002;

        public static final int password1Field=0x7f0d00ae;

        public static final int password2Field=0x7f0d00b0;

        public static final int passwordField=0x7f0d0062;

        public static final int passwordRetypeRow=0x7f0d00af;

        public static final int passwordRow=0x7f0d0061;

        public static final int phoneField=0x7f0d00a1;

        public static final int phonePrivacyRow=0x7f0d00a2;

        public static final int phonePrivacySpinner=0x7f0d00a3;

        public static final int phoneRow=0x7f0d00a0;

        public static final int picker_subtitle=0x7f0d0029;

        public static final int pictureButton=0x7f0d008c;

        public static final int preferenceCategoryTitle=0x7f0d002d;

        public static final int preferencesScr=0x7f0d00d1;

        public static final int privacyLabel=0x7f0d000e;

        public static final int privacyOpt=0x7f0d00d9;

        public static final int progressBar1=0x7f0d00d6;

        public static final int realtabcontent=0x7f0d0072;

        public static final int recepientsLabel=0x7f0d0058;

        public static final int relativeLayout1=0x7f0d0007;

        public static final int relativeLayout2=0x7f0d0008;

        public static final int reloadCaptchaButton=0x7f0d00b3;

        public static final int rightButton=0x7f0d0054;

        public static final int satellite=0x7f0d0003;

        public static final int saveAs=0x7f0d00db;

        public static final int saveAsButton=0x7f0d005c;

        public static final int saveMyInfoButton=0x7f0d00a8;

        public static final int saveNewAccountDetailsButton=0x7f0d00b6;

        public static final int scrollView1=0x7f0d000a;

        public static final int scroller=0x7f0d0088;

        public static final int search=0x7f0d0071;

        public static final int searchBar=0x7f0d0065;

        public static final int searchButton=0x7f0d0070;

        public static final int searchInTextView=0x7f0d00c2;

        public static final int searchResultAge=0x7f0d00ca;

        public static final int searchResultDescription=0x7f0d00cb;

        public static final int searchResultDisplayName=0x7f0d00c5;

        public static final int searchResultDisplayNameLabel=0x7f0d0086;

        public static final int searchResultEmail=0x7f0d00c6;

        public static final int searchResultFName=0x7f0d00c3;

        public static final int searchResultHomePage=0x7f0d00c8;

        public static final int searchResultImage=0x7f0d0083;

        public static final int searchResultInfo=0x7f0d0059;

        public static final int searchResultLName=0x7f0d00c4;

        public static final int searchResultNickNameLabel=0x7f0d0085;

        public static final int searchResultNoMatchLabel=0x7f0d00cc;

        public static final int searchResultPhone=0x7f0d00c7;

        public static final int searchResultRow=0x7f0d0082;

        public static final int searchResultSex=0x7f0d00c9;

        public static final int searchResultsList=0x7f0d00c1;

        public static final int searchResultsRow=0x7f0d00c0;

        public static final int searchRow=0x7f0d006f;

        public static final int search_box=0x7f0d0028;

        public static final int segmentedControl=0x7f0d00bd;

        public static final int sendButton=0x7f0d007f;

        public static final int sendOptionImageView=0x7f0d00ce;

        public static final int sendOptionNameTextView=0x7f0d00cf;

        public static final int settingsButton=0x7f0d006c;

        public static final int skip_button=0x7f0d00ba;

        public static final int small=0x7f0d0006;

        public static final int switchUserButton=0x7f0d006a;

        public static final int tab1=0x7f0d0073;

        public static final int tab2=0x7f0d0074;

        public static final int tab3=0x7f0d0075;

        public static final int tab4=0x7f0d0076;

        public static final int tab5=0x7f0d0077;

        public static final int tab_icon=0x7f0d00d2;

        public static final int tab_text=0x7f0d00d3;

        public static final int tableRow1=0x7f0d0084;

        public static final int terrain=0x7f0d0004;

        public static final int testTbl2=0x7f0d0009;

        public static final int textShowScrollView=0x7f0d00d4;

        public static final int textShowView=0x7f0d00d5;

        public static final int textView1=0x7f0d0060;

        public static final int textViewPhoneNo=0x7f0d003e;

        public static final int thumbnail=0x7f0d0055;

        public static final int toTextView=0x7f0d007b;

        public static final int typeButtonsRow=0x7f0d0093;

        public static final int upperLabelTxtView=0x7f0d00d7;

        public static final int userNameLabel=0x7f0d008e;

        public static final int userNameLabelRow=0x7f0d008d;

        public static final int userNameRow=0x7f0d005e;

        public static final int userNameTextRow=0x7f0d008f;

        public static final int usernameField=0x7f0d005f;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070001;

        public static final int preference_fragment_scrollbarStyle=0x7f070000;
    }
    public static final class layout {
        public static final int about=0x7f030000;

        public static final int about_preferences=0x7f030001;

        public static final int address_row=0x7f030002;

        public static final int address_saver_dialog=0x7f030003;

        public static final int address_search_row=0x7f030004;

        public static final int addresses_list=0x7f030005;

        public static final int com_facebook_friendpickerfragment=0x7f030006;

        public static final int com_facebook_login_activity_layout=0x7f030007;

        public static final int com_facebook_picker_activity_circle_row=0x7f030008;

        public static final int com_facebook_picker_checkbox=0x7f030009;

        public static final int com_facebook_picker_image=0x7f03000a;

        public static final int com_facebook_picker_list_row=0x7f03000b;

        public static final int com_facebook_picker_list_section_header=0x7f03000c;

        public static final int com_facebook_picker_search_box=0x7f03000d;

        public static final int com_facebook_picker_title_bar=0x7f03000e;

        public static final int com_facebook_picker_title_bar_stub=0x7f03000f;

        public static final int com_facebook_placepickerfragment=0x7f030010;

        public static final int com_facebook_placepickerfragment_list_row=0x7f030011;

        public static final int com_facebook_usersettingsfragment=0x7f030012;

        public static final int contacts_preference_category_layout=0x7f030013;

        public static final int edit_map=0x7f030014;

        public static final int editable_recepient_row=0x7f030015;

        public static final int emailer=0x7f030016;

        public static final int facebook_group_row=0x7f030017;

        public static final int facebook_preferences=0x7f030018;

        public static final int favorites=0x7f030019;

        public static final int favorites_tab_selector=0x7f03001a;

        public static final int fragment_layout=0x7f03001b;

        public static final int geepsing=0x7f03001c;

        public static final int glocation_row=0x7f03001d;

        public static final int glocations_list_view=0x7f03001e;

        public static final int gps_preference_category_layout=0x7f03001f;

        public static final int history_row=0x7f030020;

        public static final int info_window_layout=0x7f030021;

        public static final int language_preference_category_layout=0x7f030022;

        public static final int location_details_layout=0x7f030023;

        public static final int login=0x7f030024;

        public static final int main=0x7f030025;

        public static final int main_tabs_layout=0x7f030026;

        public static final int main_tabs_layout_bak=0x7f030027;

        public static final int more_row=0x7f030028;

        public static final int multi_people_edit_row=0x7f030029;

        public static final int multi_people_noname_row=0x7f03002a;

        public static final int multi_people_withname_row=0x7f03002b;

        public static final int multi_recepients_list_activity=0x7f03002c;

        public static final int multi_send_list=0x7f03002d;

        public static final int myaddresses_section=0x7f03002e;

        public static final int myinfo=0x7f03002f;

        public static final int myinfosection=0x7f030030;

        public static final int newaccount=0x7f030031;

        public static final int preference_category=0x7f030032;

        public static final int preference_category_no_layout=0x7f030033;

        public static final int preference_list_fragment=0x7f030034;

        public static final int recepient_row=0x7f030035;

        public static final int search=0x7f030036;

        public static final int search_in_row=0x7f030037;

        public static final int search_result_info=0x7f030038;

        public static final int search_result_row=0x7f030039;

        public static final int search_result_row_no_match=0x7f03003a;

        public static final int searchable_list_activity=0x7f03003b;

        public static final int send_option=0x7f03003c;

        public static final int send_options_list_view=0x7f03003d;

        public static final int settings=0x7f03003e;

        public static final int smser=0x7f03003f;

        public static final int social_preference_category_layout=0x7f030040;

        public static final int splash_scr_layout=0x7f030041;

        public static final int tab=0x7f030042;

        public static final int tab_icon=0x7f030043;

        public static final int text_show=0x7f030044;

        public static final int twitter_preferences=0x7f030045;

        public static final int unknown_recepient_row=0x7f030046;

        public static final int wait_inicator=0x7f030047;

        public static final int wait_inicator_with_text=0x7f030048;
    }
    public static final class menu {
        public static final int fav_list_menu=0x7f0c0000;

        public static final int fav_priv_list_menu=0x7f0c0001;

        public static final int hst_list_menu=0x7f0c0002;
    }
    public static final class raw {

        public static final int privacy=0x7f050000;

        public static final int user_agreement=0x7f050001;
    }
    public static final class string {
        public static final int Hybrid=0x7f0800b9;

        public static final int Sattelite=0x7f0800b8;

        public static final int Standard=0x7f0800b7;

        public static final int Still_loading__=0x7f0800b5;

        public static final int Terrain=0x7f0800ba;

        public static final int about=0x7f080095;

        public static final int aboutText=0x7f080039;

        public static final int accept=0x7f0800b3;

        public static final int additional_share=0x7f0800c5;

        public static final int address_with_name=0x7f08004b;

        public static final int advanced=0x7f08007f;

        public static final int app_name=0x7f08001d;

        public static final int app_name_slogan=0x7f080038;

        public static final int around=0x7f080089;

        public static final int around_search_hint=0x7f08007a;

        public static final int auth_client_needs_enabling_title=0x7f080018;

        public static final int auth_client_needs_installation_title=0x7f080019;

        public static final int auth_client_needs_update_title=0x7f08001a;

        public static final int auth_client_play_services_err_notification_msg=0x7f08001b;

        public static final int auth_client_requested_by_msg=0x7f08001c;

        public static final int auth_client_using_bad_version_title=0x7f080017;

        public static final int back_button_label=0x7f080000;

        public static final int bring_someone_to_one_click=0x7f080073;

        public static final int by_geepsing=0x7f080064;

        public static final int cancel=0x7f080057;

        public static final int cannot_save_empty_name=0x7f08006a;

        public static final int cannot_send_place_without_name=0x7f080060;

        public static final int cannot_send_unknown_location=0x7f0800a2;

        public static final int chack_this_app=0x7f08009e;

        public static final int change=0x7f080052;

        public static final int close=0x7f080050;

        public static final int com_facebook_choose_friends=0x7f08002d;

        public static final int com_facebook_dialogloginactivity_ok_button=0x7f08001e;

        public static final int com_facebook_internet_permission_error_message=0x7f080031;

        public static final int com_facebook_internet_permission_error_title=0x7f080030;

        public static final int com_facebook_loading=0x7f08002f;

        public static final int com_facebook_loginview_cancel_action=0x7f080024;

        public static final int com_facebook_loginview_log_in_button=0x7f080020;

        public static final int com_facebook_loginview_log_out_action=0x7f080023;

        public static final int com_facebook_loginview_log_out_button=0x7f08001f;

        public static final int com_facebook_loginview_logged_in_as=0x7f080021;

        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f080022;

        public static final int com_facebook_logo_content_description=0x7f080025;

        public static final int com_facebook_nearby=0x7f08002e;

        public static final int com_facebook_picker_done_button_text=0x7f08002c;

        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f08002a;

        public static final int com_facebook_placepicker_subtitle_format=0x7f080029;

        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f08002b;

        public static final int com_facebook_requesterror_password_changed=0x7f080034;

        public static final int com_facebook_requesterror_permissions=0x7f080036;

        public static final int com_facebook_requesterror_reconnect=0x7f080035;

        public static final int com_facebook_requesterror_relogin=0x7f080033;

        public static final int com_facebook_requesterror_web_login=0x7f080032;

        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f080026;

        public static final int com_facebook_usersettingsfragment_logged_in=0x7f080027;

        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f080028;

        public static final int common_google_play_services_enable_button=0x7f080009;

        public static final int common_google_play_services_enable_text=0x7f080008;

        public static final int common_google_play_services_enable_title=0x7f080007;

        public static final int common_google_play_services_install_button=0x7f080006;

        public static final int common_google_play_services_install_text_phone=0x7f080004;

        public static final int common_google_play_services_install_text_tablet=0x7f080005;

        public static final int common_google_play_services_install_title=0x7f080003;

        public static final int common_google_play_services_invalid_account_text=0x7f08000f;

        public static final int common_google_play_services_invalid_account_title=0x7f08000e;

        public static final int common_google_play_services_network_error_text=0x7f08000d;

        public static final int common_google_play_services_network_error_title=0x7f08000c;

        public static final int common_google_play_services_unknown_issue=0x7f080010;

        public static final int common_google_play_services_unsupported_date_text=0x7f080013;

        public static final int common_google_play_services_unsupported_text=0x7f080012;

        public static final int common_google_play_services_unsupported_title=0x7f080011;

        public static final int common_google_play_services_update_button=0x7f080014;

        public static final int common_google_play_services_update_text=0x7f08000b;

        public static final int common_google_play_services_update_title=0x7f08000a;

        public static final int common_signin_button_text=0x7f080015;

        public static final int common_signin_button_text_long=0x7f080016;

        public static final int contact_us=0x7f080091;

        public static final int contacts=0x7f08008f;

        public static final int copied_to_memory=0x7f0800ac;

        public static final int copy_loc_to_mem=0x7f0800a4;

        public static final int copy_loc_to_mem_succ=0x7f0800a5;

        public static final int copy_qr_to_mem=0x7f0800a6;

        public static final int current=0x7f080099;

        public static final int do_search=0x7f080081;

        public static final int done=0x7f080056;

        public static final int download_geepsing_here=0x7f080069;

        public static final int edit_facebook_message=0x7f08006e;

        public static final int edit_twitter_message=0x7f08006c;

        public static final int email=0x7f08007c;

        public static final int empty_string=0x7f080098;

        public static final int enter_phone_email=0x7f08005a;

        public static final int enter_phone_number=0x7f080059;

        public static final int enter_sms_message=0x7f08005b;

        public static final int error=0x7f08005f;

        public static final int error_sending_message=0x7f080077;

        public static final int event_with_many_participants=0x7f0800a3;

        public static final int facebook=0x7f08007e;

        public static final int facebook_caption=0x7f080074;

        public static final int facebook_settings=0x7f08008d;

        public static final int fav_list_menu_set_private=0x7f080047;

        public static final int fav_list_menu_set_public=0x7f080046;

        public static final int favorites=0x7f080084;

        public static final int find=0x7f080055;

        public static final int geepsing=0x7f080085;

        public static final int geepsing_action=0x7f080041;

        public static final int geepsing_com=0x7f080040;

        public static final int geepsing_icon_rel_path=0x7f08003e;

        public static final int go=0x7f080054;

        public static final int gps_settings=0x7f08008a;

        public static final int gps_settings_disabled=0x7f0800a1;

        public static final int hello=0x7f0800cb;

        public static final int hi=0x7f08009d;

        public static final int history=0x7f080083;

        public static final int home_page=0x7f0800a0;

        public static final int how_works=0x7f08009c;

        public static final int http_www_jeepsing_com=0x7f08003c;

        public static final int http_www_jeepsing_com_app=0x7f08003d;

        public static final int in_order_to_navigate=0x7f080065;

        public static final int internet=0x7f080087;

        public static final int internet_search_hint=0x7f080078;

        public static final int invitation_to=0x7f080063;

        public static final int invite_friend=0x7f080090;

        public static final int jeepsing_contact=0x7f080044;

        public static final int jeepsing_icon_rel_path=0x7f08003f;

        public static final int language=0x7f080092;

        public static final int link_to_qr=0x7f0800af;

        public static final int list_menu_delete=0x7f080048;

        public static final int list_menu_save_as=0x7f080049;

        public static final int loading___=0x7f0800b4;

        public static final int locale=0x7f080037;

        public static final int location_copied=0x7f0800ae;

        public static final int location_exists_error=0x7f080062;

        public static final int location_saved_successfully=0x7f080061;

        public static final int logout=0x7f080097;

        public static final int message_sent_successfully=0x7f080076;

        public static final int more=0x7f080086;

        public static final int my=0x7f080088;

        public static final int my_nav_app=0x7f08008b;

        public static final int my_search_hint=0x7f080079;

        public static final int name_this_place=0x7f08004d;

        public static final int need_email=0x7f0800c1;

        public static final int need_phone=0x7f0800c0;

        public static final int next_button_label=0x7f080001;

        public static final int no_internet_connection=0x7f0800bf;

        public static final int no_internet_connection2=0x7f08004f;

        public static final int no_wifi=0x7f0800c4;

        public static final int ok=0x7f080058;

        public static final int on_my_wall=0x7f080070;

        public static final int on_regular_pc_qr=0x7f080066;

        public static final int open_page=0x7f0800ad;

        public static final int or_print_directions=0x7f080067;

        public static final int place_name_exists=0x7f08004e;

        public static final int privacy=0x7f080094;

        public static final int privacyOptionsArray1=0x7f0800c8;

        public static final int privacyOptionsArray2=0x7f0800c9;

        public static final int privacyOptionsArray3=0x7f0800ca;

        public static final int privacyPrompt=0x7f0800c7;

        public static final int private_str=0x7f0800bc;

        public static final int protected_str=0x7f0800be;

        public static final int public_str=0x7f0800bd;

        public static final int qr_copied=0x7f0800ab;

        public static final int save=0x7f080051;

        public static final int save_as=0x7f08004a;

        public static final int saved_successfully=0x7f08004c;

        public static final int search=0x7f080082;

        public static final int search_in_google_locations=0x7f0800b2;

        public static final int search_in_jeepsing_locations=0x7f0800b1;

        public static final int seconds_left__=0x7f0800b6;

        public static final int send=0x7f080053;

        public static final int send_many_emails=0x7f0800a8;

        public static final int send_many_sms=0x7f0800a7;

        public static final int send_to_f_group=0x7f0800a9;

        public static final int send_to_facebook=0x7f08006f;

        public static final int send_to_my_email=0x7f0800aa;

        public static final int sent_from_gps_freeware_app=0x7f08005e;

        public static final int settings=0x7f08009a;

        public static final int show_address=0x7f0800bb;

        public static final int skip_button_label=0x7f080002;

        public static final int sms=0x7f08007b;

        public static final int social_settings=0x7f08008c;

        public static final int sponsored_by=0x7f080042;

        public static final int success=0x7f080075;

        public static final int support_mail=0x7f080043;

        public static final int switch_account=0x7f080096;

        public static final int terms_and_conds=0x7f0800c6;

        public static final int thats_where_iam=0x7f08006b;

        public static final int the_place=0x7f08005c;

        public static final int the_url=0x7f08005d;

        public static final int to=0x7f0800b0;

        public static final int to_a_group=0x7f080071;

        public static final int twitter=0x7f08007d;

        public static final int twitter_characters_left=0x7f08006d;

        public static final int twitter_settings=0x7f08008e;

        public static final int user_agreement=0x7f080093;

        public static final int valid_email=0x7f0800c3;

        public static final int valid_phone=0x7f0800c2;

        public static final int version=0x7f08009f;

        public static final int what_to_do=0x7f080045;

        public static final int whats_sps=0x7f08009b;

        public static final int whatsapp=0x7f080080;

        public static final int where_would_you_facebook=0x7f080072;

        public static final int www_geepsing_com=0x7f08003a;

        public static final int www_jeepsing_com=0x7f08003b;

        public static final int you_got_this_locatiion=0x7f080068;
    }
    public static final class style {
        public static final int Custom=0x7f0a0003;

        public static final int NewDialog=0x7f0a0004;

        public static final int PreferenceListHeader=0x7f0a0002;

        public static final int com_facebook_loginview_default_style=0x7f0a0000;

        public static final int com_facebook_loginview_silver_style=0x7f0a0001;
    }
    public static final class styleable {

        public static final int[] AdsAttrs={
                0x7f010000, 0x7f010001, 0x7f010002
        };


        public static final int AdsAttrs_adSize=0;

        public static final int AdsAttrs_adSizes=1;

        public static final int AdsAttrs_adUnitId=2;

        public static final int[] CompoundButton={
                0x01010107
        };

        public static final int CompoundButton_android_button=0;

        public static final int[] MapAttrs={
                0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };

        public static final int MapAttrs_cameraBearing=1;

        public static final int MapAttrs_cameraTargetLat=2;

        public static final int MapAttrs_cameraTargetLng=3;

        public static final int MapAttrs_cameraTilt=4;

        public static final int MapAttrs_cameraZoom=5;

        public static final int MapAttrs_mapType=0;

        public static final int MapAttrs_uiCompass=6;

        public static final int MapAttrs_uiRotateGestures=7;

        public static final int MapAttrs_uiScrollGestures=8;

        public static final int MapAttrs_uiTiltGestures=9;

        public static final int MapAttrs_uiZoomControls=10;

        public static final int MapAttrs_uiZoomGestures=11;

        public static final int MapAttrs_useViewLifecycle=12;

        public static final int MapAttrs_zOrderOnTop=13;

        public static final int[] com_facebook_friend_picker_fragment={
                0x7f010018
        };

        public static final int com_facebook_friend_picker_fragment_multi_select=0;

        public static final int[] com_facebook_login_view={
                0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
        };

        public static final int com_facebook_login_view_confirm_logout=0;

        public static final int com_facebook_login_view_fetch_user_info=1;

        public static final int com_facebook_login_view_login_text=2;

        public static final int com_facebook_login_view_logout_text=3;

        public static final int[] com_facebook_picker_fragment={
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };

        public static final int com_facebook_picker_fragment_done_button_background=6;

        public static final int com_facebook_picker_fragment_done_button_text=4;

        public static final int com_facebook_picker_fragment_extra_fields=1;

        public static final int com_facebook_picker_fragment_show_pictures=0;

        public static final int com_facebook_picker_fragment_show_title_bar=2;

        public static final int com_facebook_picker_fragment_title_bar_background=5;

        public static final int com_facebook_picker_fragment_title_text=3;

        public static final int[] com_facebook_place_picker_fragment={
                0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c
        };

        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;

        public static final int com_facebook_place_picker_fragment_results_limit=1;

        public static final int com_facebook_place_picker_fragment_search_text=2;

        public static final int com_facebook_place_picker_fragment_show_search_box=3;

        public static final int[] com_facebook_profile_picture_view={
                0x7f010021, 0x7f010022
        };

        public static final int com_facebook_profile_picture_view_is_cropped=1;

        public static final int com_facebook_profile_picture_view_preset_size=0;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
    }
}
