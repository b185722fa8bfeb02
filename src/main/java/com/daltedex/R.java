package com.daltedex;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static int bootsplash_lightStatusBar = 2131034114;
    public static int com_braze_enable_location_collection = 2131034115;
    public static int com_braze_firebase_cloud_messaging_registration_enabled = 2131034116;
    public static int com_braze_handle_push_deep_links_automatically = 2131034117;
  }

  public static final class color {
    private color() {}

    public static int bootsplash_background = 2131099692;
    public static int bootsplash_content = 2131099693;
    public static int com_braze_default_notification_accent_color = 2131099759;
    public static int ic_launcher_background_end = 2131099936;
    public static int ic_launcher_background_start = 2131099937;
  }

  public static final class drawable {
    private drawable() {}

    public static int autofill_highlight = 2131230806;
    public static int bootsplash_logo = 2131230810;
    public static int com_braze_push_small_notification_icon = 2131230897;
    public static int ic_launcher_background = 2131231103;
    public static int ic_launcher_foreground = 2131231104;
    public static int ic_stat_ic_notification = 2131231252;
    public static int node_modules_reactnativecalendars_src_calendar_img_next = 2131231390;
    public static int node_modules_reactnativecalendars_src_calendar_img_previous = 2131231391;
    public static int node_modules_reactnativecheckbox_img_ic_check_box = 2131231392;
    public static int node_modules_reactnativecheckbox_img_ic_check_box_outline_blank = 2131231393;
    public static int node_modules_reactnativecheckbox_img_ic_indeterminate_check_box = 2131231394;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231395;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231396;
    public static int rn_edit_text_material = 2131231465;
    public static int src_app_atoms_profileicon_assets_profileicon = 2131231467;
    public static int src_app_pages_mytheme_assets_beige = 2131231468;
    public static int src_app_pages_mytheme_assets_dark = 2131231469;
    public static int src_app_pages_mytheme_assets_darkblue = 2131231470;
    public static int src_app_pages_mytheme_assets_halloween = 2131231471;
    public static int src_app_pages_mytheme_assets_light = 2131231472;
    public static int src_assets_images_appicon = 2131231473;
    public static int src_assets_images_applehealthicon = 2131231474;
    public static int src_assets_images_avatars_man1 = 2131231475;
    public static int src_assets_images_avatars_man10 = 2131231476;
    public static int src_assets_images_avatars_man11 = 2131231477;
    public static int src_assets_images_avatars_man12 = 2131231478;
    public static int src_assets_images_avatars_man13 = 2131231479;
    public static int src_assets_images_avatars_man14 = 2131231480;
    public static int src_assets_images_avatars_man15 = 2131231481;
    public static int src_assets_images_avatars_man16 = 2131231482;
    public static int src_assets_images_avatars_man17 = 2131231483;
    public static int src_assets_images_avatars_man18 = 2131231484;
    public static int src_assets_images_avatars_man19 = 2131231485;
    public static int src_assets_images_avatars_man2 = 2131231486;
    public static int src_assets_images_avatars_man20 = 2131231487;
    public static int src_assets_images_avatars_man21 = 2131231488;
    public static int src_assets_images_avatars_man22 = 2131231489;
    public static int src_assets_images_avatars_man23 = 2131231490;
    public static int src_assets_images_avatars_man24 = 2131231491;
    public static int src_assets_images_avatars_man3 = 2131231492;
    public static int src_assets_images_avatars_man4 = 2131231493;
    public static int src_assets_images_avatars_man5 = 2131231494;
    public static int src_assets_images_avatars_man6 = 2131231495;
    public static int src_assets_images_avatars_man7 = 2131231496;
    public static int src_assets_images_avatars_man8 = 2131231497;
    public static int src_assets_images_avatars_man9 = 2131231498;
    public static int src_assets_images_avatars_woman1 = 2131231499;
    public static int src_assets_images_avatars_woman10 = 2131231500;
    public static int src_assets_images_avatars_woman11 = 2131231501;
    public static int src_assets_images_avatars_woman12 = 2131231502;
    public static int src_assets_images_avatars_woman13 = 2131231503;
    public static int src_assets_images_avatars_woman14 = 2131231504;
    public static int src_assets_images_avatars_woman15 = 2131231505;
    public static int src_assets_images_avatars_woman16 = 2131231506;
    public static int src_assets_images_avatars_woman17 = 2131231507;
    public static int src_assets_images_avatars_woman18 = 2131231508;
    public static int src_assets_images_avatars_woman19 = 2131231509;
    public static int src_assets_images_avatars_woman2 = 2131231510;
    public static int src_assets_images_avatars_woman3 = 2131231511;
    public static int src_assets_images_avatars_woman4 = 2131231512;
    public static int src_assets_images_avatars_woman5 = 2131231513;
    public static int src_assets_images_avatars_woman6 = 2131231514;
    public static int src_assets_images_avatars_woman7 = 2131231515;
    public static int src_assets_images_avatars_woman8 = 2131231516;
    public static int src_assets_images_avatars_woman9 = 2131231517;
    public static int src_assets_images_bootsplash_logo = 2131231518;
    public static int src_assets_images_femalepicture = 2131231519;
    public static int src_assets_images_googlehealthicon = 2131231520;
    public static int src_assets_images_landingbackground = 2131231521;
    public static int src_assets_images_malepicture = 2131231522;
    public static int src_assets_images_profileexplanationdark = 2131231523;
    public static int src_assets_images_profileexplanationlight = 2131231524;
    public static int src_assets_images_pushnotificationspageimage = 2131231525;
    public static int src_assets_images_transformationpreviewdark = 2131231526;
    public static int src_assets_images_transformationpreviewdarkmale = 2131231527;
    public static int src_assets_images_transformationpreviewlight = 2131231528;
    public static int src_assets_images_transformationpreviewlightmale = 2131231529;
  }

  public static final class font {
    private font() {}

    public static int figtree = 2131296256;
    public static int figtree_bold = 2131296257;
    public static int figtree_extrabold = 2131296258;
    public static int figtree_medium = 2131296259;
    public static int figtree_regular = 2131296260;
    public static int figtree_semibold = 2131296261;
  }

  public static final class integer {
    private integer() {}

    public static int com_braze_trigger_action_minimum_time_interval_seconds = 2131492870;
    public static int react_native_dev_server_port = 2131492963;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int bootsplash_logo = 2131755008;
    public static int ic_launcher = 2131755010;
    public static int ic_launcher_round = 2131755011;
  }

  public static final class raw {
    private raw() {}

    public static int before_end_exercise_sound = 2131886080;
    public static int start_exercise_sound = 2131886090;
    public static int wecker = 2131886091;
  }

  public static final class string {
    private string() {}

    public static int ADJUST_APP_TOKEN = 2131951616;
    public static int ADJUST_PROD_ENV = 2131951617;
    public static int ANDROID_APP_ID = 2131951618;
    public static int ANDROID_APP_NAME = 2131951619;
    public static int API_BASE_URL = 2131951620;
    public static int APOLLO_HEAVY_CACHE_FLUSH_AFTER_X_DAYS = 2131951621;
    public static int APPLE_SERVICE_ID = 2131951622;
    public static int AUTOMATIC_VIDEO_ACTIVE_TIME_THRESHOLD_IN_SECONDS = 2131951623;
    public static int BRAZE_API_KEY_ANDROID = 2131951624;
    public static int BRAZE_API_KEY_IOS = 2131951625;
    public static int CODEPUSH_DEPLOYMENT_NAME = 2131951626;
    public static int CODEPUSH_KEY_ANDROID = 2131951627;
    public static int CODEPUSH_KEY_IOS = 2131951628;
    public static int CODE_PUSH_APK_BUILD_TIME = 2131951629;
    public static int CodePushPublicKey = 2131951630;
    public static int DEEPLINK_SIMPLE_SCHEME = 2131951631;
    public static int DIDOMI_API_KEY = 2131951632;
    public static int ENV = 2131951633;
    public static int FACEBOOK_APP_ID = 2131951634;
    public static int FACEBOOK_APP_NAME = 2131951635;
    public static int FACEBOOK_CLIENT_TOKEN = 2131951636;
    public static int FAQ_URL = 2131951637;
    public static int FCM_SENDER_ID = 2131951638;
    public static int FEATURE_FLAG_CARD_WITH_BADGE = 2131951639;
    public static int FEATURE_FLAG_CHEAT_CODES = 2131951640;
    public static int FEATURE_FLAG_CODE_PUSH = 2131951641;
    public static int FEATURE_FLAG_CODE_PUSH_MANUAL = 2131951642;
    public static int FEATURE_FLAG_PROFILE_V2 = 2131951643;
    public static int FIREBASE_DYNAMIC_LINK_MAIN_CUSTOM_DOMAIN = 2131951644;
    public static int FIREBASE_IOS_REVERSED_CLIENT_ID = 2131951645;
    public static int FIREBASE_PROJECT_ID = 2131951646;
    public static int FIREBASE_WEB_CLIENT_ID = 2131951647;
    public static int FOOD_URL = 2131951648;
    public static int HALLOWEEN_END_DATE = 2131951649;
    public static int HALLOWEEN_START_DATE = 2131951650;
    public static int IAP_PRODUCTS = 2131951651;
    public static int IOS_APP_ID = 2131951652;
    public static int IOS_APP_NAME = 2131951653;
    public static int IOS_AUTOFILL_ASSOCIATED_DOMAIN = 2131951654;
    public static int IOS_GTM_CONTAINER_ID = 2131951655;
    public static int IOS_NOTIFICATION_SERVICE_PROVISIONING_PROFILE_SPECIFIER_DEVELOPMENT = 2131951656;
    public static int IOS_NOTIFICATION_SERVICE_PROVISIONING_PROFILE_SPECIFIER_RELEASE = 2131951657;
    public static int IOS_PROVISIONING_PROFILE_SPECIFIER_DEVELOPMENT = 2131951658;
    public static int IOS_PROVISIONING_PROFILE_SPECIFIER_RELEASE = 2131951659;
    public static int MINIMAL_CUMULATED_VIEWING_TIME_IN_SECONDS = 2131951660;
    public static int NODE_ENV = 2131951661;
    public static int FENTENO_API_KEY = 2131951662;
    public static int SEO_NO_INDEX = 2131951663;
    public static int SHOP_URL = 2131951664;
    public static int VIDEO_DOWNLOAD_EXPIRATION_AFTER_X_DAYS = 2131951665;
    public static int VIDEO_MINIMUM_VIEWING_RATIO_FOR_SEEN_ACTIVITY = 2131951666;
    public static int WEBSOCKETS_API_BASE_URL = 2131951667;
    public static int WEB_URL = 2131951668;
    public static int app_name = 2131951700;
    public static int build_config_package = 2131951705;
    public static int com_braze_api_key = 2131951791;
    public static int com_braze_custom_endpoint = 2131951792;
    public static int com_braze_firebase_cloud_messaging_sender_id = 2131951796;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951790;
    public static int deeplink_simple_scheme = 2131951849;
    public static int default_web_client_id = 2131951851;
    public static int facebook_app_id = 2131952088;
    public static int facebook_client_token = 2131952089;
    public static int firebase_database_url = 2131952094;
    public static int firebase_dynamic_link_main_custom_domain = 2131952095;
    public static int gcm_defaultSenderId = 2131952096;
    public static int google_api_key = 2131952097;
    public static int google_app_id = 2131952098;
    public static int google_crash_reporting_api_key = 2131952099;
    public static int google_storage_bucket = 2131952100;
    public static int project_id = 2131952388;
    public static int tagmanager_deeplink_scheme = 2131952405;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017162;
    public static int BootTheme = 2132017427;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2132213765;
  }
}
