package health.livingwith.app;

public final class R {

  private R() {
  }

  public static final class color {

    private color() {
    }

    public static int darkBlue = 2131099712;

    public static int darkGrey = 2131099713;

    public static int lightGrey = 2131099770;

    public static int midGrey = 2131100370;

    public static int midGrey20Percent = 2131100371;

    public static int purple = 2131100439;
  }

  public static final class drawable {

    private drawable() {
    }

    public static int ic_launcher_foreground = 2131230976;

    public static int ic_notification = 2131230984;

    public static int ic_notification_large = 2131230985;

    public static int node_modules_reactnativecalendars_src_calendar_img_next = 2131231125;

    public static int node_modules_reactnativecalendars_src_calendar_img_previous = 2131231126;

    public static int node_modules_reactnativecalendars_src_img_down = 2131231127;

    public static int node_modules_reactnativecalendars_src_img_up = 2131231128;

    public static int node_modules_reactnativenetworklogger_src_components_search = 2131231129;

    public static int node_modules_reactnativenetworklogger_src_components_share = 2131231130;

    public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231131;

    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231132;

    public static int packages_apps_lwapp_resources_images_generated_icon_myapps_squeezycx = 2131231146;

    public static int packages_apps_lwapp_resources_images_png_app_intro_end = 2131231147;

    public static int packages_apps_lwapp_resources_images_png_app_intro_library = 2131231148;

    public static int packages_apps_lwapp_resources_images_png_app_intro_messages = 2131231149;

    public static int packages_apps_lwapp_resources_images_png_app_intro_myhealth = 2131231150;

    public static int packages_apps_lwapp_resources_images_png_app_intro_start = 2131231151;

    public static int packages_apps_lwapp_resources_images_png_app_intro_today = 2131231152;

    public static int packages_apps_lwapp_resources_images_png_lwa_app_intro_end = 2131231153;

    public static int packages_apps_lwapp_resources_images_png_lwa_app_intro_library = 2131231154;

    public static int packages_apps_lwapp_resources_images_png_lwa_app_intro_myhealth = 2131231155;

    public static int packages_apps_lwapp_resources_images_png_lwa_app_intro_start = 2131231156;

    public static int packages_apps_lwapp_resources_images_png_lwa_app_intro_today = 2131231157;

    public static int packages_modules_frontend_resources_images_generated_assessment_slider_thumb = 2131231158;

    public static int packages_modules_frontend_resources_images_generated_icon_squeezy_quicklink = 2131231159;

    public static int packages_modules_frontend_resources_images_png_cbt_intro = 2131231160;

    public static int packages_modules_frontend_resources_images_png_cbt_recording = 2131231161;

    public static int packages_modules_frontend_resources_images_png_cbt_setup = 2131231162;

    public static int packages_modules_frontend_resources_images_png_cbt_stopping = 2131231163;

    public static int packages_modules_frontend_resources_images_png_diaries_intro = 2131231164;

    public static int packages_modules_frontend_resources_images_png_diaries_intro_entries = 2131231165;

    public static int packages_modules_frontend_resources_images_png_diaries_intro_fatigue_entries = 2131231166;

    public static int packages_modules_frontend_resources_images_png_diaries_intro_finish = 2131231167;

    public static int packages_modules_frontend_resources_images_png_diaries_intro_print = 2131231168;

    public static int packages_modules_frontend_resources_images_png_diaries_intro_starting = 2131231169;

    public static int packages_modules_frontend_resources_images_png_goals_intro_example_goal = 2131231170;

    public static int packages_modules_frontend_resources_images_png_goals_intro_reminders = 2131231171;

    public static int packages_modules_frontend_resources_images_png_goals_intro_summary = 2131231172;

    public static int packages_modules_frontend_resources_images_png_goals_intro_tasks = 2131231173;

    public static int packages_modules_frontend_resources_images_png_programmes_completed = 2131231174;

    public static int packages_modules_frontend_resources_images_png_programmes_following = 2131231175;

    public static int packages_modules_frontend_resources_images_png_programmes_intro = 2131231176;

    public static int packages_modules_frontend_resources_images_png_programmes_locked = 2131231177;

    public static int packages_modules_frontend_resources_images_png_programmes_skipping = 2131231178;

    public static int packages_modules_frontend_resources_images_png_tracking_diaries_intro_1 = 2131231179;

    public static int packages_modules_frontend_resources_images_png_tracking_diaries_intro_2 = 2131231180;

    public static int packages_modules_frontend_resources_images_png_tracking_diaries_intro_3 = 2131231181;

    public static int packages_modules_frontend_resources_images_png_tracking_diaries_intro_4 = 2131231182;

    public static int packages_modules_frontend_resources_images_png_tracking_diaries_intro_4fin = 2131231183;

    public static int packages_modules_frontend_resources_images_png_tracking_diaries_intro_5 = 2131231184;

    public static int packages_modules_frontend_resources_images_png_tracking_diaries_intro_6 = 2131231185;

    public static int packages_modules_packaging_resources_images_generated_body = 2131231186;

    public static int packages_modules_packaging_resources_images_generated_foot_left = 2131231187;

    public static int packages_modules_packaging_resources_images_generated_foot_right = 2131231188;

    public static int packages_modules_packaging_resources_images_generated_hand_left = 2131231189;

    public static int packages_modules_packaging_resources_images_generated_hand_right = 2131231190;

    public static int rn_edit_text_material = 2131231192;
  }

  public static final class integer {

    private integer() {
    }

    public static int react_native_dev_server_port = 2131427398;
  }

  public static final class mipmap {

    private mipmap() {
    }

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;
  }

  public static final class raw {

    private raw() {
    }

    public static int packages_modules_packaging_resources_videos_bartssittostandexercisetimer = 2131820546;
  }

  public static final class string {

    private string() {
    }

    public static int ANDROID_DEBUGGABLE = 2131886080;

    public static int APPOINTMENTS_MODULE_ENABLED = 2131886081;

    public static int APP_LABEL = 2131886082;

    public static int APP_NAME = 2131886083;

    public static int APP_URL_SCHEME = 2131886084;

    public static int ASSESSMENTS_MODULE_ENABLED = 2131886085;

    public static int ATHENA_PUBLIC_KEY = 2131886086;

    public static int ATHENA_SECURITY_SCOPE = 2131886087;

    public static int ATHENA_URL = 2131886088;

    public static int BASIC_EXERCISES_MODULE_ENABLED = 2131886089;

    public static int CARER_MANAGEMENT_URL = 2131886090;

    public static int DELETE_ACCOUNT_URL_TEMPLATE = 2131886091;

    public static int DEVELOPMENT_TOOLS_ENABLED = 2131886092;

    public static int EPISODES_MODULE_ENABLED = 2131886093;

    public static int EXTERNAL_APPS_MODULE_ENABLED = 2131886094;

    public static int FEATURE_FLAG_BOOKMARKS = 2131886095;

    public static int FEATURE_FLAG_PLATFORM_PING = 2131886096;

    public static int FEATURE_FLAG_SEARCH_INDEX_SECTION_TITLES = 2131886097;

    public static int FEATURE_FLAG_SEARCH_RESULT_DEBUG_INFO = 2131886098;

    public static int FEEDBACK_EMAIL = 2131886099;

    public static int FILES_MODULE_ENABLED = 2131886100;

    public static int GOALS_MODULE_ENABLED = 2131886101;

    public static int INVOLUNTARY_EVENTS_MODULE_ENABLED = 2131886102;

    public static int LIBRARY_WEBSITE_URL = 2131886103;

    public static int MEASURES_MODULE_ENABLED = 2131886104;

    public static int MEDICATION_MODULE_ENABLED = 2131886105;

    public static int MENTAL_HEALTH_MODULE_ENABLED = 2131886106;

    public static int MESSAGES_MODULE_ENABLED = 2131886107;

    public static int NETWORK_LOGGING = 2131886108;

    public static int NOTIFICATION_SUPPORT_URL_TEMPLATE = 2131886109;

    public static int ONESIGNAL_APP_ID = 2131886110;

    public static int ONESIGNAL_LOG_LEVEL = 2131886111;

    public static int PATIENT_API_URL = 2131886112;

    public static int PATIENT_PLAN_MODULE_ENABLED = 2131886113;

    public static int PRODUCT_INFORMATION_URL_TEMPLATE = 2131886114;

    public static int PROGRAMMES_MODULE_ENABLED = 2131886115;

    public static int REALM_ENCRYPTED = 2131886116;

    public static int REMOTE_CONTENT_URL = 2131886117;

    public static int REMOVE_CONSOLE_LOGGING = 2131886118;

    public static int SEARCH_MODULE_ENABLED = 2131886119;

    public static int SENTRY_DSN = 2131886120;

    public static int SENTRY_ENABLED = 2131886121;

    public static int SENTRY_TRACES_SAMPLE_RATE = 2131886122;

    public static int SQUEEZY_CONNECT_APP_ANDROID_STORE_LINK = 2131886123;

    public static int SQUEEZY_CONNECT_APP_BUNDLE_ID = 2131886124;

    public static int SQUEEZY_CONNECT_APP_IOS_STORE_LINK = 2131886125;

    public static int SQUEEZY_CONNECT_APP_URL_SCHEME = 2131886126;

    public static int SUPPORT_EMAIL = 2131886127;

    public static int SUPPORT_URL = 2131886128;

    public static int SYNCHRONISATION_MODULE_ENABLED = 2131886129;

    public static int TASKS_MODULE_ENABLED = 2131886130;

    public static int TODAY_CARDS_MODULE_ENABLED = 2131886131;

    public static int TRACKING_DIARIES_MODULE_ENABLED = 2131886132;

    public static int TRANSANAL_IRRIGATION_MODULE_ENABLED = 2131886133;

    public static int WARRANTED_ENVIRONMENT_SPECIFICATION_URL_TEMPLATE = 2131886134;

    public static int build_config_package = 2131886172;

    public static int default_web_client_id = 2131886232;

    public static int firebase_database_url = 2131886323;

    public static int gcm_defaultSenderId = 2131886324;

    public static int google_api_key = 2131886325;

    public static int google_app_id = 2131886326;

    public static int google_crash_reporting_api_key = 2131886327;

    public static int google_storage_bucket = 2131886328;

    public static int project_id = 2131886462;
  }

  public static final class style {

    private style() {
    }

    public static int AppTheme = 2131951629;

    public static int DefaultExplainingPermissionsTheme = 2131951918;

    public static int SplashScreenTheme = 2131952073;
  }
}
