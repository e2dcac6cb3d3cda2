/*
 * Exposes public, non-final static int fields named after styles and themes, with no behavior.
 * Declaration order does not always match numeric order, and the values have gaps, so neither may
 * be relied on to reach a neighbouring entry. Any class can reassign a field, and the new value is
 * what all later readers see.
 */
package app.resources2;

public abstract class StyleIds {
  /**
   * The first nine fields run consecutively from 2132017152 to 2132017160, AdsIndicatorText
   * through AdsTitleText.
   */
  public static int AdsIndicatorText = 2132017152;

  public static int AdsPartnerLogoImageView = 2132017153;

  public static int AdsProgressPb = 2132017154;

  public static int AdsSequenceText = 2132017155;

  public static int AdsSkipButton = 2132017156;

  public static int AdsSkipIcon = 2132017157;

  public static int AdsSkipText = 2132017158;

  public static int AdsTextBase = 2132017159;

  public static int AdsTitleText = 2132017160;

  public static int AndroidAppTheme = 2132017163;

  public static int AuthErrorMessageText = 2132017174;

  public static int AuthProgressbar = 2132017175;

  public static int AuthTextInput = 2132017177;

  public static int AuthTextInputLayoutDark = 2132017179;

  public static int AuthTextInputLayoutLight = 2132017180;

  /**
   * Declared after AuthTextInputLayoutLight (2132017180) yet valued 2132017178, between
   * AuthTextInput (2132017177) and AuthTextInputLayoutDark (2132017179); code that scans these
   * fields must sort by value, not by declaration position.
   */
  public static int AuthTextInput_password = 2132017178;

  public static int AuthTitle = 2132017181;

  public static int Base_Widget_AppCompat_ProgressBar_Light = 2132017376;

  public static int ChannelPickerTab = 2132017418;

  public static int ChannelPickerTextBase = 2132017419;

  public static int ContinueWatchingCardView = 2132017420;

  public static int ContinueWatchingProgressBar = 2132017421;

  public static int CustomCastExpandedController = 2132017422;

  public static int DetailsHeaderPlayIcon = 2132017424;

  public static int DetailsInfoContentLayout = 2132017425;

  public static int DetailsInfoDescription = 2132017426;

  public static int DetailsInfoTopText = 2132017427;

  public static int DetailsTab = 2132017428;

  public static int EpgActionText = 2132017433;

  public static int GenreBrowseDescriptionTextView = 2132017485;

  public static int GenreBrowseTitleTextView = 2132017486;

  /**
   * Declared after GenreBrowseTitleTextView (2132017486) and valued higher at 2132017491, so
   * neither declaration order nor numeric order follows the alphabetical order of the names.
   */
  public static int BradatraCastExpandedController = 2132017491;

  public static int BradatraCastMiniController = 2132017492;

  /**
   * The underscore stands for a dot in the style name. A style written as BradatraTheme.Dark maps to
   * this field.
   */
  public static int BradatraTheme_Dark = 2132017493;

  /**
   * BradatraTheme_Light is 2132017495, two past BradatraTheme_Dark at 2132017493; no field here
   * holds the value between them, so Dark plus one is not Light.
   */
  public static int BradatraTheme_Light = 2132017495;

  public static int BradatraTheme_V21_Dark = 2132017496;

  public static int BradatraTheme_V21_Light = 2132017497;

  public static int OverlayPromptActionButton = 2132017528;

  public static int OverlayPromptLabel = 2132017529;

  public static int PlayerControllerToolbar = 2132017544;

  public static int PlayerControls = 2132017545;

  public static int PlayerOverlaySeekBarStyle = 2132017548;

  public static int PlayerOverlayTime = 2132017549;

  public static int PlayerPlayPauseButton = 2132017550;

  public static int PlayerToolbarItemButton = 2132017551;

  public static int PlayerZappingRecyclerView = 2132017552;

  public static int PrimaryButton = 2132017555;

  public static int QRCodeInfoSubText = 2132017556;

  public static int QRCodeSubtitleText = 2132017557;

  public static int QRCodeTitleText = 2132017558;

  public static int SearchEditTextStyle = 2132017576;

  public static int SearchFilterBreadcrumbStyle = 2132017577;

  public static int SearchResultDescriptionTextView = 2132017578;

  public static int SearchResultTitleTextView = 2132017579;

  public static int SearchResultsHeadlineTextView = 2132017580;

  public static int SettingsAboutContainer = 2132017581;

  public static int SignupButton = 2132017610;

  public static int StartPageCardView = 2132017612;

  public static int StartPageGenreItemTitle = 2132017613;

  public static int StartPageInfoSubText = 2132017614;

  public static int StartPageInfoText = 2132017615;

  public static int StartPageTitleText = 2132017616;

  public static int TabLayout = 2132017619;

  public static int TabLayout_V7 = 2132017620;

  public static int TermsAndConditionTitle = 2132017621;

  /**
   * Jumps to 2132017854 from 2132017621 for the field above, a gap of 233.
   */
  public static int Theme_Transparent = 2132017854;

  public static int VodInfoHeaderText = 2132017910;

  public static int VodInfoValueText = 2132017911;

  public static int WelcomeBackgroundGradient = 2132017912;

  public static int WelcomeBodyText = 2132017913;

  public static int WelcomeHeader = 2132017914;

  public static int WelcomeHeaderTitleText = 2132017915;

  public static int WelcomeIcon = 2132017916;

  public static int WelcomeLoginButton = 2132017917;

  public static int WelcomeTermsAndCondition = 2132017918;

  /**
   * The only field starting in lower case carries the largest value, 2132018212, and is declared
   * last.
   */
  public static int logInActionButton = 2132018212;
}
