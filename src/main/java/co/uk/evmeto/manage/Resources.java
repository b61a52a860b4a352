/*
 * Holds integer view ids as public static final fields of the nested ViewId class, to be matched
 * against a view's id. Most fields are constant variables set where declared; the rest are blank
 * finals that the static block at the end of ViewId assigns when that class initialises. Names run
 * in code-point order and the values climb by one from field to field in that order. Together they
 * span ALT's 2131230720 to wrap_content's 2131231077, 358 ids across 358 fields.
 */
package co.uk.evmeto.manage;

/**
 * Identifiers for the app's resources.
 */
public final class Resources {
  /**
   * View ids.
   *
   * @see android.view.View#getId()
   */
  public static final class ViewId {
    /**
     * ALT to SYM come first because upper-case letters sort before lower-case ones. ALT holds the
     * lowest value in the class. The next id, 2131230726, belongs to account_chooser, which gets
     * its value in the static block rather than here.
     */
    public static final int ALT = 2131230720;
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    public static final int META = 2131230723;
    public static final int SHIFT = 2131230724;
    public static final int SYM = 2131230725;
    /**
     * Declared without a value, so this is a blank final rather than a constant variable. It
     * cannot be used as a switch case label or an annotation element. Reading it from another
     * class goes through the field at run time, which first makes ViewId's static initialiser run.
     * Its value, 2131230726, is set in the static block.
     */
    public static final int account_chooser;
    /**
     * action0 comes before action_bar because the digit 0 sorts ahead of the underscore. Its
     * value, 2131230727, sits one above account_chooser and one below action_bar.
     */
    public static final int action0 = 2131230727;
    public static final int action_bar = 2131230728;
    public static final int action_bar_activity_content = 2131230729;
    public static final int action_bar_container = 2131230730;
    public static final int action_bar_root = 2131230731;
    public static final int action_bar_spinner = 2131230732;
    public static final int action_bar_subtitle = 2131230733;
    public static final int action_bar_title = 2131230734;
    public static final int action_bill = 2131230735;
    public static final int action_choose_environment = 2131230736;
    public static final int action_clubcard = 2131230737;
    public static final int action_container = 2131230738;
    public static final int action_context_bar = 2131230739;
    public static final int action_divider = 2131230740;
    public static final int action_help = 2131230741;
    public static final int action_image = 2131230742;
    public static final int action_links = 2131230743;
    public static final int action_menu_divider = 2131230744;
    public static final int action_menu_presenter = 2131230745;
    public static final int action_mode_bar = 2131230746;
    public static final int action_mode_bar_stub = 2131230747;
    public static final int action_mode_close_button = 2131230748;
    public static final int action_more = 2131230749;
    public static final int action_rate_app = 2131230750;
    public static final int action_resetpin = 2131230751;
    public static final int action_roaming = 2131230752;
    public static final int action_search = 2131230753;
    public static final int action_settings = 2131230754;
    public static final int action_settings_licenses = 2131230755;
    public static final int action_settings_privacy_policy = 2131230756;
    public static final int action_signout = 2131230757;
    public static final int action_tariff = 2131230758;
    public static final int action_text = 2131230759;
    public static final int action_usage = 2131230760;
    public static final int actions = 2131230761;
    public static final int activity_chooser_view_content = 2131230762;
    public static final int add = 2131230763;
    public static final int alertTitle = 2131230764;
    public static final int all = 2131230765;
    public static final int all_done = 2131230766;
    /**
     * The four allowance_ fields are all blank finals. The static block gives them the consecutive
     * values 2131230767 to 2131230770, filling the gap between all_done (2131230766) and always
     * (2131230771).
     */
    public static final int allowance_remaining;
    public static final int allowance_space;
    public static final int allowance_unlimited;
    public static final int allowance_used;
    public static final int always = 2131230771;
    public static final int async = 2131230772;
    public static final int auto = 2131230773;
    public static final int basic = 2131230774;
    public static final int bb_bottom_bar_appearance_id = 2131230775;
    public static final int bb_bottom_bar_background_overlay = 2131230776;
    public static final int bb_bottom_bar_color_id = 2131230777;
    public static final int bb_bottom_bar_icon = 2131230778;
    public static final int bb_bottom_bar_item_container = 2131230779;
    public static final int bb_bottom_bar_outer_container = 2131230780;
    public static final int bb_bottom_bar_shadow = 2131230781;
    public static final int bb_bottom_bar_title = 2131230782;
    public static final int beginning = 2131230783;
    public static final int blocking = 2131230784;
    public static final int bottom = 2131230785;
    public static final int browser_actions_header_text = 2131230786;
    public static final int browser_actions_menu_item_icon = 2131230787;
    public static final int browser_actions_menu_item_text = 2131230788;
    public static final int browser_actions_menu_items = 2131230789;
    public static final int browser_actions_menu_view = 2131230790;
    public static final int bundle_select;
    public static final int bundles;
    public static final int button;
    /**
     * buttonPanel sorts after button and before buttons because capital P comes before lower-case
     * s. The three take 2131230793, 2131230794 and 2131230795 in that order; only button is
     * assigned in the static block.
     */
    public static final int buttonPanel = 2131230794;
    public static final int buttons = 2131230795;
    public static final int cancel_action = 2131230796;
    public static final int card;
    public static final int center = 2131230798;
    public static final int center_horizontal = 2131230799;
    public static final int center_vertical = 2131230800;
    public static final int chains = 2131230801;
    public static final int checkbox = 2131230802;
    public static final int chronometer = 2131230803;
    public static final int circular = 2131230804;
    public static final int clip_horizontal = 2131230805;
    public static final int clip_vertical = 2131230806;
    public static final int clubcard_config = 2131230807;
    public static final int collapseActionView = 2131230808;
    /**
     * container is a blank final set to 2131230809. That is one above collapseActionView
     * (2131230808) and one below content (2131230810), which are both constants.
     */
    public static final int container;
    public static final int content = 2131230810;
    public static final int contentPanel = 2131230811;
    public static final int coordinator = 2131230812;
    public static final int crash_reporting_present = 2131230813;
    public static final int custom = 2131230814;
    public static final int customPanel = 2131230815;
    public static final int decor_content_parent = 2131230816;
    public static final int default_activity_button = 2131230817;
    public static final int description;
    public static final int design_bottom_sheet = 2131230819;
    public static final int design_menu_item_action_area = 2131230820;
    public static final int design_menu_item_action_area_stub = 2131230821;
    public static final int design_menu_item_text = 2131230822;
    public static final int design_navigation_view = 2131230823;
    public static final int device_credit_button;
    public static final int disableHome = 2131230825;
    public static final int edit_query = 2131230826;
    public static final int emptyStateView;
    public static final int end = 2131230828;
    public static final int end_padder = 2131230829;
    public static final int enterAlways = 2131230830;
    public static final int enterAlwaysCollapsed = 2131230831;
    public static final int errorMessage;
    public static final int exitUntilCollapsed = 2131230833;
    public static final int expand_activities_button = 2131230834;
    public static final int expanded_menu = 2131230835;
    public static final int fill = 2131230836;
    public static final int fill_horizontal = 2131230837;
    public static final int fill_parent = 2131230838;
    public static final int fill_vertical = 2131230839;
    public static final int fixed = 2131230840;
    public static final int focusSink = 2131230841;
    public static final int forever = 2131230842;
    /**
     * forgotPassword, forgotPin and forgotUsername are blank finals taking 2131230843 to
     * 2131230845. They sit between forever (2131230842) and fragment_bill (2131230846).
     */
    public static final int forgotPassword;
    public static final int forgotPin;
    public static final int forgotUsername;
    public static final int fragment_bill = 2131230846;
    public static final int fragment_faq = 2131230847;
    public static final int fragment_links = 2131230848;
    public static final int fragment_more = 2131230849;
    public static final int fragment_roaming = 2131230850;
    public static final int fragment_tariff = 2131230851;
    public static final int fragment_usage = 2131230852;
    public static final int fragment_welcome = 2131230853;
    public static final int fully_paid_row = 2131230854;
    public static final int ghost_view = 2131230855;
    public static final int gone = 2131230856;
    public static final int greeting;
    public static final int heading;
    public static final int headingValue;
    public static final int heading_and_subheading = 2131230860;
    public static final int home = 2131230861;
    public static final int homeAsUp = 2131230862;
    public static final int horizontal = 2131230863;
    public static final int icon = 2131230864;
    public static final int icon_group = 2131230865;
    public static final int iconics_tag_id = 2131230866;
    public static final int iconsOnly = 2131230867;
    public static final int ifRoom = 2131230868;
    public static final int image;
    public static final int imageView = 2131230870;
    public static final int immediate;
    public static final int info = 2131230872;
    public static final int input;
    public static final int introduction;
    public static final int invisible = 2131230875;
    public static final int italic = 2131230876;
    public static final int item_bill_header_row = 2131230877;
    public static final int item_bundle_row = 2131230878;
    public static final int item_charge_row = 2131230879;
    public static final int item_country_row = 2131230880;
    public static final int item_faq = 2131230881;
    public static final int item_faq_row = 2131230882;
    public static final int item_link = 2131230883;
    public static final int item_message_row;
    public static final int item_select_row = 2131230885;
    public static final int item_tariff_header_row = 2131230886;
    public static final int item_title_row = 2131230887;
    public static final int item_touch_helper_previous_elevation = 2131230888;
    public static final int item_usage_row = 2131230889;
    public static final int label;
    public static final int largeLabel = 2131230891;
    public static final int left = 2131230892;
    public static final int line1 = 2131230893;
    public static final int line3 = 2131230894;
    public static final int link;
    public static final int list;
    public static final int listMode = 2131230897;
    public static final int list_item = 2131230898;
    public static final int lockWarning;
    public static final int logo = 2131230900;
    public static final int logoAndMessageLayout = 2131230901;
    public static final int main_form;
    public static final int masked = 2131230903;
    public static final int match_parent = 2131230904;
    /**
     * All the md_ fields share a prefix, so they form one contiguous run from 2131230905 to
     * 2131230936. Within it, md_colorA, md_colorALabel and md_colorAValue precede md_colorB,
     * because a shorter name sorts ahead of a longer one that begins the same way.
     */
    public static final int md_buttonDefaultNegative = 2131230905;
    public static final int md_buttonDefaultNeutral = 2131230906;
    public static final int md_buttonDefaultPositive = 2131230907;
    public static final int md_colorA = 2131230908;
    public static final int md_colorALabel = 2131230909;
    public static final int md_colorAValue = 2131230910;
    public static final int md_colorB = 2131230911;
    public static final int md_colorBLabel = 2131230912;
    public static final int md_colorBValue = 2131230913;
    public static final int md_colorChooserCustomFrame = 2131230914;
    public static final int md_colorG = 2131230915;
    public static final int md_colorGLabel = 2131230916;
    public static final int md_colorGValue = 2131230917;
    public static final int md_colorIndicator = 2131230918;
    public static final int md_colorR = 2131230919;
    public static final int md_colorRLabel = 2131230920;
    public static final int md_colorRValue = 2131230921;
    public static final int md_content = 2131230922;
    public static final int md_contentListViewFrame = 2131230923;
    public static final int md_contentRecyclerView = 2131230924;
    public static final int md_contentScrollView = 2131230925;
    public static final int md_control = 2131230926;
    public static final int md_customViewFrame = 2131230927;
    public static final int md_grid = 2131230928;
    public static final int md_hexInput = 2131230929;
    public static final int md_icon = 2131230930;
    public static final int md_label = 2131230931;
    public static final int md_minMax = 2131230932;
    public static final int md_promptCheckbox = 2131230933;
    public static final int md_root = 2131230934;
    public static final int md_title = 2131230935;
    public static final int md_titleFrame = 2131230936;
    public static final int media_actions = 2131230937;
    public static final int menu_debug_switch_environments = 2131230938;
    public static final int message;
    public static final int middle = 2131230940;
    public static final int mini = 2131230941;
    public static final int more_navigation;
    public static final int multiply = 2131230943;
    public static final int navigation;
    public static final int navigation_header_container = 2131230945;
    public static final int never = 2131230946;
    public static final int next_bill_date;
    public static final int none = 2131230948;
    public static final int normal = 2131230949;
    public static final int notification_background = 2131230950;
    public static final int notification_main_column = 2131230951;
    public static final int notification_main_column_container = 2131230952;
    public static final int option = 2131230953;
    public static final int options;
    public static final int optionsLabel = 2131230955;
    public static final int packed = 2131230956;
    public static final int parallax = 2131230957;
    public static final int parent = 2131230958;
    public static final int parentPanel = 2131230959;
    public static final int parent_matrix = 2131230960;
    /**
     * password, password_form and password_layout (2131230961 to 2131230963) and the four pin
     * fields (2131230965 to 2131230968) are blank finals. percent, a constant, lies between the
     * two groups at 2131230964.
     */
    public static final int password;
    public static final int password_form;
    public static final int password_layout;
    public static final int percent = 2131230964;
    public static final int pin;
    public static final int pinTitle;
    public static final int pin_config;
    public static final int pin_form;
    public static final int progress;
    public static final int progress_circular = 2131230970;
    public static final int progress_horizontal = 2131230971;
    public static final int promptCheckBox = 2131230972;
    public static final int radio = 2131230973;
    /**
     * radioGroup, refresh, renew_days_left and renew_message are blank finals with 2131230974 to
     * 2131230977. radio, just above, stays a constant at 2131230973.
     */
    public static final int radioGroup;
    public static final int refresh;
    public static final int renew_days_left;
    public static final int renew_message;
    public static final int right = 2131230978;
    public static final int right_icon = 2131230979;
    public static final int right_side = 2131230980;
    public static final int save_image_matrix = 2131230981;
    public static final int save_non_transition_alpha = 2131230982;
    public static final int save_scale_type = 2131230983;
    public static final int screen = 2131230984;
    public static final int scroll;
    public static final int scrollIndicatorDown = 2131230986;
    public static final int scrollIndicatorUp = 2131230987;
    public static final int scrollView = 2131230988;
    public static final int scrollable = 2131230989;
    public static final int search;
    public static final int search_badge = 2131230991;
    public static final int search_bar = 2131230992;
    public static final int search_button = 2131230993;
    public static final int search_close_btn = 2131230994;
    public static final int search_edit_frame = 2131230995;
    public static final int search_go_btn = 2131230996;
    public static final int search_mag_icon = 2131230997;
    public static final int search_plate = 2131230998;
    public static final int search_src_text = 2131230999;
    public static final int search_voice_btn = 2131231000;
    public static final int select_dialog_listview = 2131231001;
    public static final int settings_navigation;
    public static final int shifting = 2131231003;
    public static final int shortcut = 2131231004;
    public static final int showCustom = 2131231005;
    public static final int showHome = 2131231006;
    public static final int showTitle = 2131231007;
    public static final int shy = 2131231008;
    public static final int smallLabel = 2131231009;
    /**
     * snackbarHome sorts before snackbar_action because capital H precedes the underscore. It is a
     * blank final with 2131231010, while snackbar_action keeps the constant 2131231011.
     */
    public static final int snackbarHome;
    public static final int snackbar_action = 2131231011;
    public static final int snackbar_text = 2131231012;
    public static final int snap = 2131231013;
    public static final int space;
    public static final int spacer = 2131231015;
    public static final int spinner;
    public static final int spinner_layout;
    public static final int split_action_bar = 2131231018;
    public static final int spread = 2131231019;
    public static final int spread_inside = 2131231020;
    public static final int src_atop = 2131231021;
    public static final int src_in = 2131231022;
    public static final int src_over = 2131231023;
    public static final int start = 2131231024;
    public static final int start_form;
    public static final int status_bar_latest_event_content = 2131231026;
    public static final int subheading;
    public static final int subheadingValue;
    public static final int submenuarrow = 2131231029;
    public static final int submit;
    public static final int submit_area = 2131231031;
    public static final int subtitle;
    public static final int successImage;
    public static final int success_form;
    public static final int tabMode = 2131231035;
    public static final int tag_group = 2131231036;
    public static final int tag_html = 2131231037;
    public static final int tag_test = 2131231038;
    public static final int tag_transition_group = 2131231039;
    public static final int temp;
    public static final int terms;
    public static final int text = 2131231042;
    /**
     * text2 falls between text and textSpacerNoButtons because the digit 2 sorts before capital S,
     * which sorts before the underscore. The values run 2131231042, 2131231043, 2131231044, with
     * text_input_password_toggle later at 2131231046.
     */
    public static final int text2 = 2131231043;
    public static final int textSpacerNoButtons = 2131231044;
    public static final int textSpacerNoTitle = 2131231045;
    public static final int text_input_password_toggle = 2131231046;
    public static final int textinput_counter = 2131231047;
    public static final int textinput_error = 2131231048;
    public static final int time = 2131231049;
    public static final int title;
    public static final int titleDividerNoCustom = 2131231051;
    public static final int title_template = 2131231052;
    public static final int toolbar;
    public static final int top = 2131231054;
    public static final int topPanel = 2131231055;
    public static final int touch_outside = 2131231056;
    public static final int transition_current_scene = 2131231057;
    public static final int transition_layout_save = 2131231058;
    public static final int transition_position = 2131231059;
    public static final int transition_scene_layoutid_cache = 2131231060;
    public static final int transition_transform = 2131231061;
    public static final int tv_tinted_spinner = 2131231062;
    public static final int underNavbar = 2131231063;
    public static final int uniform = 2131231064;
    public static final int up = 2131231065;
    public static final int useLogo = 2131231066;
    public static final int username;
    public static final int username_layout = 2131231068;
    public static final int value;
    public static final int values = 2131231070;
    public static final int version;
    public static final int view_offset_helper = 2131231072;
    public static final int visible = 2131231073;
    /**
     * webview_text is the last blank final, set to 2131231074 in the static block, one below
     * withText.
     */
    public static final int webview_text;
    public static final int withText = 2131231075;
    public static final int wrap = 2131231076;
    /**
     * wrap_content holds the highest value in the class, 2131231077. That is 357 above ALT, one
     * step for each field after it.
     */
    public static final int wrap_content = 2131231077;

    static {
      // Runs once, when ViewId is initialised. Each blank final above must be assigned exactly
      // once here: leaving one out or assigning it twice stops the class from compiling. Reading a
      // constant such as ALT from another class does not start this block by itself, because the
      // language resolves constant variables without initialising their class.
      account_chooser = 2131230726;
      allowance_remaining = 2131230767;
      allowance_space = 2131230768;
      allowance_unlimited = 2131230769;
      allowance_used = 2131230770;
      bundle_select = 2131230791;
      bundles = 2131230792;
      button = 2131230793;
      card = 2131230797;
      container = 2131230809;
      description = 2131230818;
      device_credit_button = 2131230824;
      emptyStateView = 2131230827;
      errorMessage = 2131230832;
      forgotPassword = 2131230843;
      forgotPin = 2131230844;
      forgotUsername = 2131230845;
      greeting = 2131230857;
      heading = 2131230858;
      headingValue = 2131230859;
      image = 2131230869;
      immediate = 2131230871;
      input = 2131230873;
      introduction = 2131230874;
      item_message_row = 2131230884;
      label = 2131230890;
      link = 2131230895;
      list = 2131230896;
      lockWarning = 2131230899;
      main_form = 2131230902;
      message = 2131230939;
      more_navigation = 2131230942;
      navigation = 2131230944;
      next_bill_date = 2131230947;
      options = 2131230954;
      password = 2131230961;
      password_form = 2131230962;
      password_layout = 2131230963;
      pin = 2131230965;
      pinTitle = 2131230966;
      pin_config = 2131230967;
      pin_form = 2131230968;
      progress = 2131230969;
      radioGroup = 2131230974;
      refresh = 2131230975;
      renew_days_left = 2131230976;
      renew_message = 2131230977;
      scroll = 2131230985;
      search = 2131230990;
      settings_navigation = 2131231002;
      snackbarHome = 2131231010;
      space = 2131231014;
      spinner = 2131231016;
      spinner_layout = 2131231017;
      start_form = 2131231025;
      subheading = 2131231027;
      subheadingValue = 2131231028;
      submit = 2131231030;
      subtitle = 2131231032;
      successImage = 2131231033;
      success_form = 2131231034;
      temp = 2131231040;
      terms = 2131231041;
      title = 2131231050;
      toolbar = 2131231053;
      username = 2131231067;
      value = 2131231069;
      version = 2131231071;
      // Every statement in this block assigns a literal and reads no other field, so the order of
      // the statements has no effect on any value.
      webview_text = 2131231074;
    }
  }
}
