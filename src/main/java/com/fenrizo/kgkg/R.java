package com.fenrizo.kgkg;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int cover_rotation = 2130772005;
        public static int sheet_dialog_in = 2130772059;
        public static int sheet_dialog_out = 2130772060;

        private anim() {
        }
    }

    public static final class animator {
        public static int alpha_hide = 2130837504;
        public static int alpha_show = 2130837505;
        public static int scale_hide = 2130837541;
        public static int scale_show = 2130837542;

        private animator() {
        }
    }

    public static final class attr {
        public static int imgSrc = 2130969159;
        public static int showAllText = 2130969809;
        public static int subtitle = 2130969891;
        public static int title = 2130970032;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099695;
        public static int blue = 2131099696;
        public static int blue_pressed = 2131099697;
        public static int colorOnPrimary = 2131099712;
        public static int colorPrimaryVariant = 2131099713;
        public static int color_0065ff = 2131099714;
        public static int color_00D98A = 2131099715;
        public static int color_121212 = 2131099716;
        public static int color_646464 = 2131099717;
        public static int color_accent = 2131099718;
        public static int color_primary = 2131099719;
        public static int color_primary_dark = 2131099720;
        public static int feedback_hint = 2131099773;
        public static int tab_text_color = 2131100509;
        public static int text_black = 2131100512;
        public static int transparent = 2131100515;
        public static int white = 2131100516;
        public static int window_bg = 2131100517;

        private color() {
        }
    }

    public static final class drawable {
        public static int ad_feedback_cancel_bg = 2131230839;
        public static int ad_feedback_complain_bg = 2131230840;
        public static int ad_feedback_dialog_bg = 2131230841;
        public static int app_icon = 2131230842;
        public static int bg_clear_sing_mic = 2131230944;
        public static int bg_clear_sing_wave_bar = 2131230945;
        public static int bg_dialog_record_bg = 2131230946;
        public static int bg_feedback_button = 2131230947;
        public static int bg_feedback_input = 2131230948;
        public static int bg_go_k_song = 2131230949;
        public static int bg_k_song_rank_header = 2131230950;
        public static int bg_k_song_rising_rank_header = 2131230951;
        public static int bg_kge_tag = 2131230952;
        public static int bg_lrc_blur_circle_green = 2131230953;
        public static int bg_lrc_blur_circle_purple = 2131230954;
        public static int bg_lrc_bottom_bar = 2131230955;
        public static int bg_lrc_bottom_top_line = 2131230956;
        public static int bg_lrc_complete_bottom = 2131230957;
        public static int bg_lrc_complete_icon = 2131230958;
        public static int bg_lrc_complete_seek_panel = 2131230959;
        public static int bg_lrc_full_mask = 2131230960;
        public static int bg_lrc_record_mic_button = 2131230961;
        public static int bg_lrc_song_card = 2131230962;
        public static int bg_lrc_start_button = 2131230963;
        public static int bg_ordered_recommend_card = 2131230964;
        public static int bg_ordered_tab_normal = 2131230965;
        public static int bg_ordered_tab_panel = 2131230966;
        public static int bg_ordered_tab_selected = 2131230967;
        public static int bg_rank_green_circle = 2131230968;
        public static int bg_rank_pink_circle = 2131230969;
        public static int bg_ranking_sing_button = 2131230970;
        public static int bg_ring_tag_blue = 2131230971;
        public static int bg_ring_tag_green = 2131230972;
        public static int bg_ring_tag_pink = 2131230973;
        public static int bg_ring_tag_yellow = 2131230974;
        public static int bg_rings_hot_rank_header = 2131230975;
        public static int bg_rings_new_rank_header = 2131230976;
        public static int bg_rings_rank_detail_body = 2131230977;
        public static int bg_rings_rank_home_header = 2131230978;
        public static int bg_rings_rank_section_card = 2131230979;
        public static int bg_rings_rank_song_card = 2131230980;
        public static int bg_rings_rank_title_placeholder = 2131230981;
        public static int bg_rings_rising_rank_header = 2131230982;
        public static int bg_save_filename_input = 2131230983;
        public static int bg_sing_button = 2131230984;
        public static int bg_sing_button_gradient = 2131230985;
        public static int bg_sing_lrcuview_gradient = 2131230986;
        public static int bg_sing_song_card = 2131230987;
        public static int bg_sing_songs_header = 2131230988;
        public static int bg_sing_tag_green = 2131230989;
        public static int bg_sing_tag_purple = 2131230990;
        public static int bg_singing_skill_card = 2131230991;
        public static int bg_singing_skill_detail_card = 2131230992;
        public static int bg_singing_skill_header = 2131230993;
        public static int bg_song_card_gradient = 2131230994;
        public static int bg_trophy = 2131230995;
        public static int bg_work_tab_normal = 2131230996;
        public static int bg_work_tab_selected = 2131230997;
        public static int btn_download_icon = 2131231002;
        public static int btn_like_icon_un_select = 2131231003;
        public static int btn_rings_tone_icon = 2131231008;
        public static int btn_sing_icon = 2131231009;
        public static int btn_un_download_icon = 2131231010;
        public static int call_up_answer_ic = 2131231011;
        public static int call_up_shaya_indiva_ic = 2131231012;
        public static int feedback_panel_gradient = 2131231100;
        public static int feedback_tab_label = 2131231101;
        public static int home_deck_ic = 2131231105;
        public static int home_search_ic = 2131231106;
        public static int ic_account_img = 2131231107;
        public static int ic_agreement = 2131231108;
        public static int ic_arrow_right = 2131231110;
        public static int ic_back_arrow = 2131231111;
        public static int ic_back_black = 2131231112;
        public static int ic_back_white_arrow = 2131231113;
        public static int ic_close_circle = 2131231122;
        public static int ic_contact_img = 2131231123;
        public static int ic_delete_gray = 2131231124;
        public static int ic_download_music_img = 2131231125;
        public static int ic_empty_content = 2131231126;
        public static int ic_empty_music_note = 2131231127;
        public static int ic_empty_music_note_icon = 2131231128;
        public static int ic_fashen_icon1 = 2131231129;
        public static int ic_feedback_img = 2131231130;
        public static int ic_file_permission_bg = 2131231131;
        public static int ic_heart = 2131231132;
        public static int ic_heart_select = 2131231133;
        public static int ic_home_banner = 2131231134;
        public static int ic_home_bg = 2131231135;
        public static int ic_home_fire_icon = 2131231136;
        public static int ic_home_hot_icon = 2131231137;
        public static int ic_home_hot_ranks_bg = 2131231138;
        public static int ic_home_hotspot = 2131231139;
        public static int ic_home_icon_1 = 2131231140;
        public static int ic_home_indicator_icon = 2131231141;
        public static int ic_home_ranking = 2131231142;
        public static int ic_home_ring_icon = 2131231143;
        public static int ic_home_ring_more_icon = 2131231144;
        public static int ic_home_sing_ranks_bg = 2131231145;
        public static int ic_home_skills = 2131231146;
        public static int ic_huxi_icon1 = 2131231147;
        public static int ic_huxi_icon2 = 2131231148;
        public static int ic_huxi_icon3 = 2131231149;
        public static int ic_img_select = 2131231150;
        public static int ic_img_un_select = 2131231151;
        public static int ic_indicator = 2131231152;
        public static int ic_launcher = 2131231154;
        public static int ic_lock_song_bg = 2131231155;
        public static int ic_lock_song_watch = 2131231156;
        public static int ic_mine_collect = 2131231160;
        public static int ic_mine_work = 2131231161;
        public static int ic_needle = 2131231166;
        public static int ic_needle_icon = 2131231167;
        public static int ic_pause_detrails_icon = 2131231168;
        public static int ic_pause_icon = 2131231169;
        public static int ic_pause_icon1 = 2131231170;
        public static int ic_pause_item_icon = 2131231171;
        public static int ic_play_circle_black = 2131231172;
        public static int ic_played_icon = 2131231173;
        public static int ic_played_item_icon = 2131231174;
        public static int ic_pravicy_img = 2131231175;
        public static int ic_privacy = 2131231176;
        public static int ic_privacy_bg = 2131231177;
        public static int ic_privacy_confirm = 2131231178;
        public static int ic_qinggan_icon1 = 2131231179;
        public static int ic_qinggan_icon2 = 2131231180;
        public static int ic_qinggan_icon3 = 2131231181;
        public static int ic_record = 2131231182;
        public static int ic_record_bg = 2131231183;
        public static int ic_record_complete = 2131231184;
        public static int ic_record_icon = 2131231185;
        public static int ic_record_pause_icon = 2131231186;
        public static int ic_record_permission_bg = 2131231187;
        public static int ic_record_played_icon = 2131231188;
        public static int ic_record_song_bg = 2131231189;
        public static int ic_record_volume = 2131231190;
        public static int ic_refresh_icon = 2131231191;
        public static int ic_rings_rank_icon1 = 2131231192;
        public static int ic_rings_rank_icon2 = 2131231193;
        public static int ic_rings_rank_icon3 = 2131231194;
        public static int ic_rings_set_icon = 2131231195;
        public static int ic_rings_tone_bg = 2131231196;
        public static int ic_rings_tone_btn = 2131231197;
        public static int ic_rings_tone_icon1 = 2131231198;
        public static int ic_rings_tone_icon2 = 2131231199;
        public static int ic_rings_tone_icon3 = 2131231200;
        public static int ic_rings_tone_item = 2131231201;
        public static int ic_rings_tone_pause = 2131231202;
        public static int ic_rings_tone_played = 2131231203;
        public static int ic_search = 2131231204;
        public static int ic_search_bg = 2131231205;
        public static int ic_search_gray = 2131231207;
        public static int ic_setting = 2131231208;
        public static int ic_sing_icon1 = 2131231209;
        public static int ic_sing_record_type1 = 2131231210;
        public static int ic_sing_work = 2131231211;
        public static int ic_sing_works_sign = 2131231212;
        public static int ic_singer_song_icon = 2131231213;
        public static int ic_skill_icon1 = 2131231214;
        public static int ic_skill_icon2 = 2131231215;
        public static int ic_skill_icon3 = 2131231216;
        public static int ic_skill_icon4 = 2131231217;
        public static int ic_song_like_select = 2131231218;
        public static int ic_song_music_1 = 2131231219;
        public static int ic_song_music_10 = 2131231220;
        public static int ic_song_music_2 = 2131231221;
        public static int ic_song_music_3 = 2131231222;
        public static int ic_song_music_4 = 2131231223;
        public static int ic_song_music_5 = 2131231224;
        public static int ic_song_music_6 = 2131231225;
        public static int ic_song_music_7 = 2131231226;
        public static int ic_song_music_8 = 2131231227;
        public static int ic_song_music_9 = 2131231228;
        public static int ic_song_next_icon = 2131231229;
        public static int ic_song_pause_icon = 2131231230;
        public static int ic_song_play_type_icon1 = 2131231231;
        public static int ic_song_play_type_icon2 = 2131231232;
        public static int ic_song_play_type_icon3 = 2131231233;
        public static int ic_song_played_icon = 2131231234;
        public static int ic_song_pre_icon = 2131231235;
        public static int ic_song_rings_tone_bg = 2131231236;
        public static int ic_song_volum_bg = 2131231237;
        public static int ic_songh_details_bg = 2131231238;
        public static int ic_user_img = 2131231240;
        public static int ic_version = 2131231241;
        public static int ic_version_img = 2131231242;
        public static int ic_vinyl = 2131231243;
        public static int ic_works_list_bg = 2131231244;
        public static int ic_works_options_1 = 2131231245;
        public static int ic_works_song_select = 2131231246;
        public static int ic_works_song_un_select = 2131231247;
        public static int ic_yingzhun_icon1 = 2131231248;
        public static int ic_yingzhun_icon2 = 2131231249;
        public static int icon_home_select = 2131231250;
        public static int icon_home_unselect = 2131231251;
        public static int icon_loading = 2131231252;
        public static int icon_mine_select = 2131231253;
        public static int icon_mine_unselect = 2131231254;
        public static int icon_more = 2131231255;
        public static int icon_pay_select = 2131231256;
        public static int icon_pay_unselect = 2131231257;
        public static int img_placeholder = 2131231258;
        public static int img_placeholder_circle = 2131231259;
        public static int pop_privacy_bg = 2131231664;
        public static int progress_style = 2131231665;
        public static int search_bar = 2131231729;
        public static int search_corner_max = 2131231730;
        public static int seekbar_custom_style = 2131231731;
        public static int seekbar_lrc_complete_progress = 2131231732;
        public static int seekbar_lrc_complete_thumb = 2131231733;
        public static int seekbar_thumb = 2131231734;
        public static int seekbar_tuning_progress = 2131231735;
        public static int seekbar_tuning_thumb = 2131231736;
        public static int selector_work_check = 2131231737;
        public static int shape_circle_disc = 2131231738;
        public static int shape_corner_5 = 2131231739;
        public static int shape_corner_max = 2131231740;
        public static int shape_edit_cursor = 2131231741;
        public static int tab1_select = 2131231742;
        public static int tab1_unselect = 2131231743;
        public static int tab2_select = 2131231744;
        public static int tab2_unselect = 2131231745;
        public static int tab3_select = 2131231746;
        public static int tab3_unselect = 2131231747;
        public static int tab4_select = 2131231748;
        public static int tab4_unselect = 2131231749;

        private drawable() {
        }
    }

    public static final class id {
        public static int adFeedbackCancel = 2131361878;
        public static int adFeedbackComplain = 2131361879;
        public static int bodyView = 2131361906;
        public static int bottomPlayer = 2131361909;
        public static int bottomSelectAll = 2131361911;
        public static int bottomSelectBar = 2131361912;
        public static int btnCancel = 2131361919;
        public static int btnComplete = 2131361921;
        public static int btnConfirm = 2131361922;
        public static int btnDelete = 2131361923;
        public static int btnRecord = 2131361925;
        public static int btnRestart = 2131361926;
        public static int btnSing = 2131361927;
        public static int btnWatch = 2131361928;
        public static int btn_cancel = 2131361930;
        public static int btn_confirm = 2131361932;
        public static int btn_set_alarm_ringtone = 2131361935;
        public static int btn_set_phone_ringtone = 2131361936;
        public static int card_bg = 2131361945;
        public static int cbSelect = 2131361947;
        public static int cb_select_all = 2131361949;
        public static int centerPopupContainer = 2131361953;
        public static int clCoverContainer = 2131361964;
        public static int completeBottomTime = 2131361974;
        public static int completeBtnComplete = 2131361975;
        public static int completeCurrentTime = 2131361976;
        public static int completePlay = 2131361977;
        public static int completePreview = 2131361978;
        public static int completeRecord = 2131361979;
        public static int completeSeekBar = 2131361980;
        public static int completeTotalTime = 2131361981;
        public static int completeView = 2131361982;
        public static int emptyView = 2131362044;
        public static int etFileName = 2131362050;
        public static int et_feedback_content = 2131362051;
        public static int et_feedback_phone = 2131362052;
        public static int fl_splash_container = 2131362122;
        public static int headerView = 2131362143;
        public static int hot_sing_recyclerView = 2131362152;
        public static int imgFinish = 2131362159;
        public static int itemRoot = 2131362168;
        public static int ivAlbumArt = 2131362170;
        public static int ivBack = 2131362171;
        public static int ivClose = 2131362172;
        public static int ivCover = 2131362173;
        public static int ivDisc = 2131362174;
        public static int ivDownload = 2131362175;
        public static int ivImage = 2131362177;
        public static int ivNeedle = 2131362178;
        public static int ivPlay = 2131362180;
        public static int ivPlayPause = 2131362181;
        public static int ivRecord = 2131362182;
        public static int ivRingsSet = 2131362183;
        public static int ivSongCover = 2131362184;
        public static int iv_artist = 2131362185;
        public static int iv_avatar = 2131362186;
        public static int iv_back = 2131362187;
        public static int iv_check = 2131362188;
        public static int iv_cover = 2131362189;
        public static int iv_download = 2131362190;
        public static int iv_feedback_back = 2131362191;
        public static int iv_heart = 2131362192;
        public static int iv_icon = 2131362193;
        public static int iv_menu = 2131362195;
        public static int iv_play = 2131362196;
        public static int iv_rings_tone = 2131362200;
        public static int iv_set_rings = 2131362201;
        public static int iv_tab_icon = 2131362202;
        public static int llCountdown = 2131362920;
        public static int llRoot = 2131362921;
        public static int ll_account = 2131362922;
        public static int ll_artist = 2131362923;
        public static int ll_bg_img = 2131362924;
        public static int ll_contact = 2131362925;
        public static int ll_download = 2131362926;
        public static int ll_feedback = 2131362927;
        public static int ll_feedback_top = 2131362928;
        public static int ll_privacy_policy = 2131362930;
        public static int ll_root = 2131362931;
        public static int ll_user_agreement = 2131362933;
        public static int ll_version = 2131362934;
        public static int lyricBoardView = 2131362944;
        public static int lyricContainer = 2131362945;
        public static int micCircle = 2131362976;
        public static int normalTopBar = 2131363026;
        public static int progress_bar = 2131363069;
        public static int recordPlay = 2131363092;
        public static int record_view = 2131363093;
        public static int record_volume = 2131363094;
        public static int rootContainer = 2131363108;
        public static int rvDetails = 2131363122;
        public static int rvOrdered = 2131363123;
        public static int rvRanks = 2131363124;
        public static int rvRecommend = 2131363125;
        public static int rvSkills = 2131363126;
        public static int rvSongs = 2131363127;
        public static int rv_hot = 2131363128;
        public static int rv_hot_songs = 2131363129;
        public static int rv_rising = 2131363130;
        public static int rv_song_list = 2131363131;
        public static int rv_songs = 2131363132;
        public static int rv_works_list = 2131363133;
        public static int seekBar = 2131363169;
        public static int selectTopBar = 2131363170;
        public static int singSongsView = 2131363183;
        public static int songCard = 2131363191;
        public static int tabContainer = 2131363228;
        public static int tabLayout = 2131363229;
        public static int tabPanel = 2131363231;
        public static int topView = 2131363272;
        public static int top_view = 2131363275;
        public static int tuningMask = 2131363308;
        public static int tuningPanel = 2131363309;
        public static int tuningSeekBar = 2131363310;
        public static int tvAll = 2131363311;
        public static int tvArtist = 2131363312;
        public static int tvCancel = 2131363314;
        public static int tvClearTab = 2131363316;
        public static int tvConfirm = 2131363317;
        public static int tvContent = 2131363318;
        public static int tvCountdown = 2131363319;
        public static int tvCurrentTime = 2131363320;
        public static int tvDate = 2131363321;
        public static int tvDownload = 2131363322;
        public static int tvDuration = 2131363323;
        public static int tvFinish = 2131363324;
        public static int tvGoSing = 2131363325;
        public static int tvName = 2131363326;
        public static int tvPending = 2131363327;
        public static int tvPlay = 2131363328;
        public static int tvRank = 2131363329;
        public static int tvRecord = 2131363330;
        public static int tvRefresh = 2131363331;
        public static int tvSeeAll = 2131363332;
        public static int tvSinger = 2131363333;
        public static int tvSongName = 2131363334;
        public static int tvSongTab = 2131363335;
        public static int tvSongTitle = 2131363336;
        public static int tvTag = 2131363337;
        public static int tvTagPrimary = 2131363338;
        public static int tvTagSecondary = 2131363339;
        public static int tvTitle = 2131363340;
        public static int tvTopSelectAll = 2131363341;
        public static int tvTotalTime = 2131363342;
        public static int tv_artist = 2131363343;
        public static int tv_artist_name = 2131363344;
        public static int tv_cancel = 2131363346;
        public static int tv_content = 2131363348;
        public static int tv_description = 2131363352;
        public static int tv_feedback_next = 2131363354;
        public static int tv_goSing = 2131363356;
        public static int tv_rankings = 2131363360;
        public static int tv_record = 2131363361;
        public static int tv_see_all = 2131363363;
        public static int tv_selected_count = 2131363365;
        public static int tv_song_name = 2131363366;
        public static int tv_subtitle = 2131363367;
        public static int tv_tab_text = 2131363368;
        public static int tv_title = 2131363371;
        public static int tv_user_name = 2131363373;
        public static int tv_version = 2131363374;
        public static int vVinylBg = 2131363384;
        public static int viewDiscOuter = 2131363391;
        public static int viewPager = 2131363392;
        public static int webview = 2131363404;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_clear_sing = 2131558445;
        public static int activity_feedback = 2131558446;
        public static int activity_k_song_hot_rank = 2131558447;
        public static int activity_k_song_rising_rank = 2131558448;
        public static int activity_lrc_full = 2131558449;
        public static int activity_main = 2131558450;
        public static int activity_open_web = 2131558451;
        public static int activity_ordered_accompaniment = 2131558452;
        public static int activity_rankings_songs = 2131558453;
        public static int activity_rings_rank = 2131558454;
        public static int activity_rings_rank_detail = 2131558455;
        public static int activity_sing_songs = 2131558456;
        public static int activity_singing_skill_detail = 2131558457;
        public static int activity_singing_skill_list = 2131558458;
        public static int activity_splash = 2131558459;
        public static int custom_tab = 2131558463;
        public static int dialog_ad_feedback = 2131558479;
        public static int dialog_common = 2131558480;
        public static int dialog_downloading = 2131558481;
        public static int dialog_file_permission = 2131558482;
        public static int dialog_ringtone_options = 2131558483;
        public static int dialog_watch_video = 2131558484;
        public static int fragment_home = 2131558495;
        public static int fragment_mine = 2131558496;
        public static int fragment_singing = 2131558497;
        public static int fragment_works = 2131558498;
        public static int item_collect_playlist_song = 2131558501;
        public static int item_history_tag = 2131558502;
        public static int item_hot_sing_rings = 2131558503;
        public static int item_hot_song_card = 2131558504;
        public static int item_music_card = 2131558505;
        public static int item_ordered_accompaniment_song = 2131558506;
        public static int item_playlist_song = 2131558507;
        public static int item_ranking_song = 2131558508;
        public static int item_rings_rank_section = 2131558509;
        public static int item_rings_rank_song = 2131558510;
        public static int item_rings_tone_list = 2131558511;
        public static int item_sing_song_card = 2131558512;
        public static int item_singing_skill_category = 2131558513;
        public static int item_singing_skill_detail = 2131558514;
        public static int item_song = 2131558515;
        public static int item_song_card = 2131558516;
        public static int item_song_list = 2131558517;
        public static int item_today_sing_list = 2131558518;
        public static int item_work_list_song = 2131558519;
        public static int item_work_record = 2131558520;
        public static int layout_custom_top_banner = 2131558720;
        public static int layout_empty_state = 2131558721;
        public static int layout_empty_works_view = 2131558722;
        public static int layout_floating_player = 2131558723;
        public static int layout_global_bottom_player = 2131558724;
        public static int popup_left_to_right = 2131558809;
        public static int popup_privacy_policy = 2131558810;
        public static int popup_rings_tone = 2131558811;
        public static int ranking_section_view = 2131558834;
        public static int sing_songs_section_view = 2131558838;

        private layout() {
        }
    }

    public static final class raw {
        public static int music_1 = 2131820545;
        public static int music_10 = 2131820546;
        public static int music_2 = 2131820547;
        public static int music_3 = 2131820548;
        public static int music_4 = 2131820549;
        public static int music_5 = 2131820550;
        public static int music_6 = 2131820551;
        public static int music_7 = 2131820552;
        public static int music_8 = 2131820553;
        public static int music_9 = 2131820554;

        private raw() {
        }
    }

    public static final class string {
        public static int ad_feedback_prompt_cancel = 2131886107;
        public static int ad_feedback_prompt_complain = 2131886108;
        public static int ad_feedback_prompt_message = 2131886109;
        public static int ad_feedback_prompt_title = 2131886110;
        public static int app_name = 2131886112;
        public static int default_font = 2131886139;
        public static int empty_state = 2131886141;
        public static int feedback_content_hint = 2131886216;
        public static int feedback_next = 2131886217;
        public static int feedback_phone_hint = 2131886218;
        public static int feedback_phone_title = 2131886219;
        public static int feedback_tab = 2131886220;
        public static int feedback_title = 2131886221;
        public static int mine_contact_value = 2131886310;
        public static int tab1_name = 2131886461;
        public static int tab2_name = 2131886462;
        public static int tab3_name = 2131886463;
        public static int tab4_name = 2131886464;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int SheetDialogAnimation = 2131952070;

        private style() {
        }
    }

    public static final class styleable {
        public static int RankingSectionView_imgSrc = 0;
        public static int RankingSectionView_showAllText = 1;
        public static int RankingSectionView_subtitle = 2;
        public static int RankingSectionView_title = 3;
        public static int[] RankingSectionView = {R.attr.imgSrc, R.attr.showAllText, R.attr.subtitle, R.attr.title};

        private styleable() {
        }
    }

    public static final class xml {
        public static int bd_file_paths = 2132082688;
        public static int file_paths = 2132082689;
        public static int gdt_file_path = 2132082690;
        public static int network_security_config = 2132082692;
        public static int pangle_file_paths = 2132082693;

        private xml() {
        }
    }
}
