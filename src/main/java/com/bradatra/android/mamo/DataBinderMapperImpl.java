/*
 * Maps Android layout resource ids and view tags to the data binding classes for this module's
 * layouts, acting as a DataBinderMapper that the androidx data binding library consults. A
 * resource id is first turned into a dense local number from 1 to 144 through layoutIdLookup.
 * getDataBinder then reads the root view's tag and uses the number's group of fifty to hand off to
 * one of three bind methods, which construct the binding whose exact tag string matches.
 * getLayoutId works the other way, from a tag string to a resource id. convertBrIdToString names
 * binding variable ids, and collectDependencies lists the other mappers used alongside this one.
 */
package com.bradatra.android.mamo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AuthPasswordInputBinding;
import app.databinding.SimpleTextBinding;
import app.databinding.LiveEventItemBinding;
import app.databinding.PlayerOptionsBinding;
import app.databinding.VideoSplashBinding;
import app.databinding.RegisterBinding;
import app.databinding.ProgressRowBinding;
import app.databinding.PosterCardBinding;
import app.databinding.ErrorRetryBinding;
import app.databinding.ViewableScrollBinding;
import app.databinding.MainTabsBinding;
import app.databinding.ToolbarPlayBinding;
import app.databinding.AuthPickerBinding;
import app.databinding.DetailsBinding;
import app.databinding.StartPageBinding;
import app.databinding.QrCodeVerifyBinding;
import app.databinding.ConfirmationDialogBinding;
import app.databinding.ButtonBinding2;
import app.databinding.TextInfoBinding;
import app.databinding.LiveEventBinding;
import app.databinding.PlayerControllerBinding;
import app.databinding.ViewableHeaderBinding;
import app.databinding.ExtraInfoBinding;
import app.databinding.SignInProvidersBinding;
import app.databinding.CircleLogoBinding;
import app.databinding.WebViewBinding;
import app.databinding.ViewableBindingImpl;
import app.databinding.EpgBindingImpl;
import app.databinding.IapOverlayBindingImpl;
import app.databinding.AuthEmailBindingImpl;
import app.databinding.ImageTextBindingImpl;
import app.databinding.ZappingBindingImpl;
import app.databinding.ImageBindingImpl;
import app.databinding.ContentListBinding;
import app.databinding.EpisodeRowBinding;
import app.databinding.ViewableBinding2;
import app.databinding.AuthInputBinding2;
import app.databinding.SingleTextBinding2;
import app.databinding.ConstraintTextBinding;
import app.databinding.SubscriptionsBinding;
import app.databinding.SearchFiltersBinding;
import app.databinding.AuthNameInputBinding;
import app.databinding.FeaturedItemBinding;
import app.databinding.ErrorLayoutBinding;
import app.databinding.ViewableIapBinding;
import app.databinding.ToolbarInputBinding;
import app.databinding.WebViewBinding2;
import app.databinding.UnderlineButtonBinding;
import app.databinding.FeaturedBackgroundBinding;
import app.databinding.SearchResultBinding;
import app.databinding.SkuBinding;
import app.databinding.PlayerFragmentBinding;
import app.databinding.SearchHistoryBinding;
import app.databinding.AuthPasswordBinding;
import app.databinding.CheckBoxBinding;
import app.databinding.ViewableActionsBinding;
import app.databinding.WelcomeBinding;
import app.databinding.ChannelPickerItemBinding;
import app.databinding.GenreItemBinding;
import app.databinding.PosterCardBinding2;
import app.databinding.TabItemBinding;
import app.databinding.SearchBinding;
import app.databinding.SearchInputBinding;
import app.databinding.GenderSpinnerBinding;
import app.databinding.SingleButtonBinding;
import app.databinding.DoubleCardBinding;
import app.databinding.WatchlistBinding;
import app.databinding.AdsOverlayBinding2;
import app.databinding.ChannelPickerDialogBinding;
import app.databinding.GenreListItemBinding;
import app.databinding.ShowDetailsBinding;
import app.databinding.ScheduleItemBinding;
import app.databinding.ChannelPickerBinding2;
import app.databinding.SettingsHolderBinding;
import app.databinding.SearchBinding2;
import app.databinding.InputControlYearOfBirthBinding;
import app.databinding.ColorViewBinding;
import app.databinding.LiveEventCardBinding2;
import app.databinding.MyPlanActivityBinding;
import app.databinding.LoginTitleBinding;
import app.databinding.VodListItemBinding;
import app.databinding.SignInProviderBinding;
import app.databinding.SingleTextBinding3;
import app.databinding.LogoBinding;
import app.databinding.StartPageBinding2;
import app.databinding.SettingsAboutBinding;
import app.databinding.CancelSubscriptionBinding;
import app.databinding.DownloaderControlBinding;
import app.databinding.RelatedContentBinding;
import app.databinding.OnboardingTermsBinding;
import app.databinding.AuthBinding2;
import app.databinding.TextLayoutBinding;
import app.databinding.LiveEventViewBinding;
import app.databinding.FloatingActionItemBinding2;
import app.databinding.ChannelLogoBinding;
import app.databinding.WebViewBinding3;
import app.databinding.SettingsHeaderBinding;
import app.databinding.UnderlineButtonsBinding;
import app.databinding.ViewableShareSectionBinding;
import app.databinding.CollectionBinding;
import app.databinding.PlayerBinding2;
import app.databinding.OnboardingTermsBinding2;
import app.databinding.SingleImageBinding;
import app.databinding.StartPageSeeAllBinding;
import app.databinding.EnvironmentSwitchBinding;
import app.databinding.LiveBadgeBinding;
import app.databinding.SkipButtonBinding;
import app.databinding.SettingsSectionBinding;
import app.databinding.RequestViewContainerBinding;
import app.databinding.RetryScreenBinding;
import app.databinding.ViewableTrailerActionBinding;
import app.databinding.SeasonPickerBinding;
import app.databinding.ToolbarContentBinding;
import app.databinding.AuthCheckboxErrorBinding;
import app.databinding.ThemedTextBinding;
import app.databinding.StartPageBinding3;
import app.databinding.NextEpisodeOverlayBinding2;
import app.databinding.TrackPickerBinding;
import app.databinding.MessageContainerBinding;
import app.databinding.SettingsTvodIapBinding;
import app.databinding.PlayerOverlaySeekBinding;
import app.databinding.WatchlistActionBinding;
import app.databinding.TvScheduleBinding;
import app.databinding.SettingsTvodBinding;
import app.databinding.UnderlineButtonBinding4;
import app.databinding.RelatedContentBinding2;
import app.databinding.LiveEventBinding3;
import app.databinding.ImageBinding3;
import app.databinding.EmailDialogBinding;
import app.databinding.CircleLogoLayoutBinding;
import app.databinding.LoginToolbarBinding;
import app.databinding.SeekClockBinding;
import app.databinding.ActionsSectionImplBinding;
import app.databinding.WebViewRequestBinding;
import app.databinding.ToolbarContainerBinding;
import app.databinding.ImageTextBinding4;
import app.databinding.LiveEventItemBinding3;
import app.databinding.VodListItemBinding2;
import app.databinding.PromoBannerBinding;
import app.databinding.LiveEventDetailBinding;
import app.databinding.LayoutViewTypesBinding;
import app.databinding.RegisterSpinnerItemBinding;
import app.databinding.ViewableAuthBlockerSectionBinding;
import app.databinding.ViewableTabsSectionBinding;
import app.databinding.ActivitySingleFragmentBinding;
import app.databinding.ChannelPickerBinding;
import app.databinding.LoginFragmentBinding;

import app.resources2.LayoutIds;

/**
 * Instances hold no state of their own. Every lookup table is static, so all instances behave the
 * same and share the same maps. The entry points are the two getDataBinder overloads, getLayoutId
 * and convertBrIdToString. The three bindXLayouts methods are helpers reached from the single-view
 * getDataBinder; because they are public they can also be called directly with a local number and
 * a tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 144 with no gaps, in alphabetical order of the layout name.
   * Zero is never assigned, which matters because SparseIntArray.get returns 0 for a missing key,
   * so 0 can only mean a resource id this mapper does not know. getDataBinder picks a bind method
   * by (number - 1) / 50, so a constant's value decides which of the three methods must hold its
   * case. If numbers were shifted without moving the cases, layouts would reach a switch that
   * lacks them and come back as null.
   */
  private static final int LAYOUT_ACTIVITYBOTTOMNAVIGATION = 1;
  private static final int LAYOUT_ACTIVITYCHANNELPICKER = 2;
  private static final int LAYOUT_ACTIVITYCONTENTLIST = 3;
  private static final int LAYOUT_ACTIVITYDELETEACCOUNT = 4;
  private static final int LAYOUT_ACTIVITYFORGOTPASSWORDVIEW = 5;
  private static final int LAYOUT_ACTIVITYITEMLIST = 6;
  private static final int LAYOUT_ACTIVITYMYPLAN = 7;
  private static final int LAYOUT_ACTIVITYNEWAUTHENTICATION = 8;
  private static final int LAYOUT_ACTIVITYPLAYERLAYOUT = 9;
  private static final int LAYOUT_ACTIVITYSEARCH = 10;
  private static final int LAYOUT_ACTIVITYSETTINGTVOD = 11;
  private static final int LAYOUT_ACTIVITYSETTINGS = 12;
  private static final int LAYOUT_ACTIVITYSINGLEFRAGMENT = 13;
  private static final int LAYOUT_ACTIVITYSPLASH = 14;
  private static final int LAYOUT_ACTIVITYVERIFICATIONQRCODE = 15;
  private static final int LAYOUT_ACTIVITYVIEWABLEVIEW = 16;
  private static final int LAYOUT_ACTIVITYWEBVIEWLAYOUT = 17;
  private static final int LAYOUT_ACTIVITYWELCOMELAYOUT = 18;
  private static final int LAYOUT_ADSOVERLAY = 19;
  /**
   * Numbers 20, 22, 26, 30 and 73 belong to the five layouts whose binding classes take a View
   * array. Both getDataBinder overloads can reach these five layouts, unlike every other number in
   * this list.
   */
  private static final int LAYOUT_AUTHABOVEINPUT = 20;
  private static final int LAYOUT_AUTHACTIVITY = 21;
  private static final int LAYOUT_AUTHBELOWINPUT = 22;
  private static final int LAYOUT_AUTHCHECKBOXINPUTLAYOUT = 23;
  private static final int LAYOUT_AUTHFORGOTPASSWORDLABLE = 24;
  private static final int LAYOUT_AUTHLOGINIDENTIFIERLABLE = 25;
  private static final int LAYOUT_AUTHPASSWORDINPUTLAYOUT = 26;
  private static final int LAYOUT_AUTHPICKERINPUTLAYOUT = 27;
  private static final int LAYOUT_AUTHSIGNINPROVIDERS = 28;
  private static final int LAYOUT_AUTHTEXTINPUTLAYOUT = 29;
  private static final int LAYOUT_AUTHENTICATIONHAVEANACCOUNT = 30;
  private static final int LAYOUT_CHANNELPICKERGRIDITEM = 31;
  private static final int LAYOUT_CHANNELPICKERTOP = 32;
  private static final int LAYOUT_CIRCLELOGOLAYOUT = 33;
  private static final int LAYOUT_CIRCLELOGOLAYOUTLIGHT = 34;
  private static final int LAYOUT_DETAILSHEADERMETADATA = 35;
  private static final int LAYOUT_DIALOGAUDIOSUBTITLETRACKPICKER = 36;
  private static final int LAYOUT_DIALOGEMAILINPUT = 37;
  private static final int LAYOUT_DIALOGPROMOBANNERLAYOUT = 38;
  private static final int LAYOUT_DIALOGREGISTERTERMS = 39;
  private static final int LAYOUT_FRAGMENTCONFIRMATIONDIALOG = 40;
  private static final int LAYOUT_FRAGMENTEPGVIEW = 41;
  private static final int LAYOUT_FRAGMENTIAP = 42;
  private static final int LAYOUT_FRAGMENTPLAYER = 43;
  private static final int LAYOUT_FRAGMENTSEARCH = 44;
  private static final int LAYOUT_FRAGMENTSETTINGSLAYOUT = 45;
  private static final int LAYOUT_FRAGMENTSTARTPAGE = 46;
  private static final int LAYOUT_FRAGMENTWEBVIEW = 47;
  private static final int LAYOUT_LAYOUTADSSKIPBUTTON = 48;
  private static final int LAYOUT_LAYOUTCHANNELPICKERFOOTER = 49;
  /**
   * Value 50 is the last number of the first group, because (50 - 1) / 50 = 0. Its case is the
   * final one in bindFirstLayouts.
   */
  private static final int LAYOUT_LAYOUTDETAILSINFOLIVETHUMB = 50;
  /**
   * Value 51 starts the second group, since (51 - 1) / 50 = 1 routes it to bindSecondLayouts.
   * Inserting a layout alphabetically before this point would raise every later number by one and
   * push the current 50 into this group, so the cases would have to move with it.
   */
  private static final int LAYOUT_LAYOUTFEATUREDMETADATA = 51;
  private static final int LAYOUT_LAYOUTLOADING = 52;
  private static final int LAYOUT_LAYOUTLOGINBUTTON = 53;
  private static final int LAYOUT_LAYOUTOVERLAYPROMPT = 54;
  private static final int LAYOUT_LAYOUTSEARCHFILTER = 55;
  private static final int LAYOUT_LAYOUTSEARCHHISTORY = 56;
  private static final int LAYOUT_LAYOUTSEARCHINPUT = 57;
  private static final int LAYOUT_LAYOUTSEARCHRESULTS = 58;
  private static final int LAYOUT_LAYOUTSETTINGSSECTIONABOUT = 59;
  private static final int LAYOUT_LAYOUTSETTINGSSECTIONGENERAL = 60;
  private static final int LAYOUT_LAYOUTSETTINGSSECTIONHELP = 61;
  private static final int LAYOUT_LAYOUTSETTINGSSECTIONIAP = 62;
  private static final int LAYOUT_LAYOUTTOOLBAR = 63;
  private static final int LAYOUT_LAYOUTVIEWTYPES = 64;
  private static final int LAYOUT_LAYOUTVODINFOTHUMB = 65;
  private static final int LAYOUT_LAYOUTVODINFOTOPTEXT = 66;
  private static final int LAYOUT_MAMOINPUTEMAILLAYOUT = 67;
  private static final int LAYOUT_MAMOINPUTNAMELAYOUT = 68;
  private static final int LAYOUT_MAMOINPUTPASSWORDLAYOUT = 69;
  private static final int LAYOUT_MAMOINPUTSPINNERGENDERLAYOUT = 70;
  private static final int LAYOUT_MAMOINPUTYEAROFBIRTHLAYOUT = 71;
  private static final int LAYOUT_MYPLANRECYCLERITEMVIEW = 72;
  /**
   * At 73, onboarding_terms_and_condition is the only array-built layout numbered above 50, so on
   * the single-view path it is handled in the second group.
   */
  private static final int LAYOUT_ONBOARDINGTERMSANDCONDITION = 73;
  private static final int LAYOUT_PARTNERCONFIGFAILED = 74;
  private static final int LAYOUT_PLAYEROVERLAYSEEKCONTROLSLAYOUT = 75;
  private static final int LAYOUT_PLAYEROVERLAYSEEKPOSITIONLAYOUT = 76;
  private static final int LAYOUT_REGISTERSPINNERITEM = 77;
  private static final int LAYOUT_RETRYVIEWLAYOUT = 78;
  private static final int LAYOUT_ROWCURATEDCONTENTPOSTERITEM = 79;
  private static final int LAYOUT_ROWEXTERNALLINKVIEW = 80;
  private static final int LAYOUT_ROWFEATUREDITEM = 81;
  private static final int LAYOUT_ROWGENREITEM = 82;
  private static final int LAYOUT_ROWGENRELISTITEM = 83;
  private static final int LAYOUT_ROWITEMLISTRECYCLERITEMVIEW = 84;
  private static final int LAYOUT_ROWPACKAGE = 85;
  private static final int LAYOUT_ROWPLAYERZAPPINGITEM = 86;
  private static final int LAYOUT_ROWPRODUCTUSP = 87;
  private static final int LAYOUT_ROWRELATEDCONTENTHEADER = 88;
  private static final int LAYOUT_ROWRELATEDCONTENTPOSTERITEM = 89;
  private static final int LAYOUT_ROWSEARCHHISTORYITEM = 90;
  private static final int LAYOUT_ROWSEARCHITEMSHOWMORE = 91;
  private static final int LAYOUT_ROWSEARCHRESULTCHANNEL = 92;
  private static final int LAYOUT_ROWSEARCHRESULTHEADER = 93;
  private static final int LAYOUT_ROWSEARCHRESULTITEMGRID = 94;
  private static final int LAYOUT_ROWSEARCHRESULTITEMLIST = 95;
  private static final int LAYOUT_ROWSEARCHSECTIONITEM = 96;
  private static final int LAYOUT_ROWSIGNINPROVIDER = 97;
  private static final int LAYOUT_ROWSIXTEENNINEITEM = 98;
  private static final int LAYOUT_ROWSIXTEENNINESEEALLITEM = 99;
  /**
   * Value 100 closes the second group, since (100 - 1) / 50 = 1, and its case is the last one in
   * bindSecondLayouts.
   */
  private static final int LAYOUT_ROWSTARTPAGEFEATURE = 100;
  /**
   * Value 101 opens the third group, handled by bindThirdLayouts because (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ROWUPCOMMINGITEM = 101;
  private static final int LAYOUT_ROWWATCHLISTRECYCLERITEMGRID = 102;
  private static final int LAYOUT_ROWWATCHLISTRECYCLERITEMLIST = 103;
  private static final int LAYOUT_ROWWATCHLISTSEEALLITEM = 104;
  private static final int LAYOUT_ROWWEBVIEWITEM = 105;
  private static final int LAYOUT_SETTINGTVODITEM = 106;
  private static final int LAYOUT_SKUDETAILITEM = 107;
  private static final int LAYOUT_TABROOTNAVIGATION = 108;
  private static final int LAYOUT_TVSCHEDULEBROADCASTROW = 109;
  private static final int LAYOUT_VIEWCLICKABLECAST = 110;
  private static final int LAYOUT_VIEWFLOATINGACTIONITEM = 111;
  private static final int LAYOUT_VIEWINTEGRATIONSWITCH = 112;
  private static final int LAYOUT_VIEWNEXTEPISODEOVERLAYVIEW = 113;
  private static final int LAYOUT_VIEWPLAYERCONTROLS = 114;
  private static final int LAYOUT_VIEWPLAYERERROR = 115;
  private static final int LAYOUT_VIEWPLAYERMEDIASELECTION = 116;
  private static final int LAYOUT_VIEWPLAYEROVERLAY = 117;
  private static final int LAYOUT_VIEWPLAYERZAPPING = 118;
  private static final int LAYOUT_VIEWREQUESTSTATUS = 119;
  private static final int LAYOUT_VIEWSEARCHFILTERBREADCRUMB = 120;
  private static final int LAYOUT_VIEWSEARCHVIEWTYPEBUTTON = 121;
  private static final int LAYOUT_VIEWSETTINGSSEPARATOR = 122;
  private static final int LAYOUT_VIEWABLEACTIONDOWNLOADSECTION = 123;
  private static final int LAYOUT_VIEWABLEACTIONSHARESECTION = 124;
  private static final int LAYOUT_VIEWABLEACTIONTRAILERSECTION = 125;
  private static final int LAYOUT_VIEWABLEACTIONWATCHLISTSECTION = 126;
  private static final int LAYOUT_VIEWABLEACTIONSSECTION = 127;
  private static final int LAYOUT_VIEWABLEAUTHBLOCKERSECTION = 128;
  private static final int LAYOUT_VIEWABLECONTENT = 129;
  private static final int LAYOUT_VIEWABLEHEADERIMAGESECTION = 130;
  private static final int LAYOUT_VIEWABLEHEADERPLAYBUTTON = 131;
  private static final int LAYOUT_VIEWABLEIAPPURCHASEBUTTON = 132;
  private static final int LAYOUT_VIEWABLEMOREACTIONSSECTION = 133;
  private static final int LAYOUT_VIEWABLESIMPLEMETADATAPOSTERVIEW = 134;
  private static final int LAYOUT_VIEWABLESIMPLEMETADATASECTION = 135;
  private static final int LAYOUT_VIEWABLETABABOUT = 136;
  private static final int LAYOUT_VIEWABLETABCURATEDCOLLECTION = 137;
  private static final int LAYOUT_VIEWABLETABEPISODE = 138;
  private static final int LAYOUT_VIEWABLETABTVSCHEDULE = 139;
  private static final int LAYOUT_VIEWABLETABWEBVIEW = 140;
  private static final int LAYOUT_VIEWABLETABSSECTION = 141;
  private static final int LAYOUT_VIEWABLETOOLBAR = 142;
  private static final int LAYOUT_VIEWABLEVIEWABOUTTABEXTRAINFO = 143;
  /**
   * 144 is the highest number and also the count of distinct layouts, matching the capacity given
   * to layoutIdLookup. The third group can take numbers up to 150, since (150 - 1) / 50 = 2. A
   * number of 151 would give group 3, which the switch in getDataBinder has no case for, so it
   * would fall through to the null return.
   */
  private static final int LAYOUT_VIEWABLEVIEWSHOWEPISODEROW = 144;

  /**
   * Translates an Android layout resource id (the key) into its local number (the value), and both
   * getDataBinder overloads read it. Looking up an id that was never put yields 0, which they
   * treat as a layout not handled here. There is one entry per local number, so the capacity of
   * 144 matches the entries. Variant tags, such as the landscape version of a layout, share one
   * resource id and so need only one entry.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(144);

  static {
    // The static initializer runs once, when the class is first initialized, so the table is
    // complete before any getDataBinder call can read it. Keys come from LayoutIds and values from
    // the constants above. Each constant is used in exactly one put, so each local number is
    // stored at most once and the order of the puts does not change the lookups.
    layoutIdLookup.put(LayoutIds.activity_bottom_navigation, LAYOUT_ACTIVITYBOTTOMNAVIGATION);
    layoutIdLookup.put(LayoutIds.activity_channel_picker, LAYOUT_ACTIVITYCHANNELPICKER);
    layoutIdLookup.put(LayoutIds.activity_content_list, LAYOUT_ACTIVITYCONTENTLIST);
    layoutIdLookup.put(LayoutIds.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    layoutIdLookup.put(LayoutIds.activity_forgot_password_view, LAYOUT_ACTIVITYFORGOTPASSWORDVIEW);
    layoutIdLookup.put(LayoutIds.activity_item_list, LAYOUT_ACTIVITYITEMLIST);
    layoutIdLookup.put(LayoutIds.activity_my_plan, LAYOUT_ACTIVITYMYPLAN);
    layoutIdLookup.put(LayoutIds.activity_new_authentication, LAYOUT_ACTIVITYNEWAUTHENTICATION);
    layoutIdLookup.put(LayoutIds.activity_player_layout, LAYOUT_ACTIVITYPLAYERLAYOUT);
    layoutIdLookup.put(LayoutIds.activity_search, LAYOUT_ACTIVITYSEARCH);
    layoutIdLookup.put(LayoutIds.activity_setting_tvod, LAYOUT_ACTIVITYSETTINGTVOD);
    layoutIdLookup.put(LayoutIds.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    layoutIdLookup.put(LayoutIds.activity_single_fragment, LAYOUT_ACTIVITYSINGLEFRAGMENT);
    layoutIdLookup.put(LayoutIds.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdLookup.put(LayoutIds.activity_verification_qrcode, LAYOUT_ACTIVITYVERIFICATIONQRCODE);
    // activity_viewable_view has two resource folders, default and landscape, but only one
    // resource id, so this single entry covers both. bindFirstLayouts later chooses between the
    // two binding classes from the view tag.
    layoutIdLookup.put(LayoutIds.activity_viewable_view, LAYOUT_ACTIVITYVIEWABLEVIEW);
    layoutIdLookup.put(LayoutIds.activity_webview_layout, LAYOUT_ACTIVITYWEBVIEWLAYOUT);
    layoutIdLookup.put(LayoutIds.activity_welcome_layout, LAYOUT_ACTIVITYWELCOMELAYOUT);
    layoutIdLookup.put(LayoutIds.ads_overlay, LAYOUT_ADSOVERLAY);
    // auth_above_input is one of the five array-built layouts. It still needs an entry here,
    // because the array overload of getDataBinder uses this same table to find its number before
    // switching on it.
    layoutIdLookup.put(LayoutIds.auth_above_input, LAYOUT_AUTHABOVEINPUT);
    layoutIdLookup.put(LayoutIds.auth_activity, LAYOUT_AUTHACTIVITY);
    layoutIdLookup.put(LayoutIds.auth_below_input, LAYOUT_AUTHBELOWINPUT);
    layoutIdLookup.put(LayoutIds.auth_checkbox_input_layout, LAYOUT_AUTHCHECKBOXINPUTLAYOUT);
    layoutIdLookup.put(LayoutIds.auth_forgot_password_lable, LAYOUT_AUTHFORGOTPASSWORDLABLE);
    layoutIdLookup.put(LayoutIds.auth_login_identifier_lable, LAYOUT_AUTHLOGINIDENTIFIERLABLE);
    layoutIdLookup.put(LayoutIds.auth_password_input_layout, LAYOUT_AUTHPASSWORDINPUTLAYOUT);
    layoutIdLookup.put(LayoutIds.auth_picker_input_layout, LAYOUT_AUTHPICKERINPUTLAYOUT);
    layoutIdLookup.put(LayoutIds.auth_signin_providers, LAYOUT_AUTHSIGNINPROVIDERS);
    layoutIdLookup.put(LayoutIds.auth_text_input_layout, LAYOUT_AUTHTEXTINPUTLAYOUT);
    layoutIdLookup.put(LayoutIds.authentication_have_an_account, LAYOUT_AUTHENTICATIONHAVEANACCOUNT);
    layoutIdLookup.put(LayoutIds.channel_picker_grid_item, LAYOUT_CHANNELPICKERGRIDITEM);
    // channel_picker_top exists in a default folder and an sw600dp folder. This one entry serves
    // both, and bindFirstLayouts chooses the binding class by tag.
    layoutIdLookup.put(LayoutIds.channel_picker_top, LAYOUT_CHANNELPICKERTOP);
    layoutIdLookup.put(LayoutIds.circle_logo_layout, LAYOUT_CIRCLELOGOLAYOUT);
    layoutIdLookup.put(LayoutIds.circle_logo_layout_light, LAYOUT_CIRCLELOGOLAYOUTLIGHT);
    layoutIdLookup.put(LayoutIds.details_header_metadata, LAYOUT_DETAILSHEADERMETADATA);
    layoutIdLookup.put(LayoutIds.dialog_audio_subtitle_track_picker, LAYOUT_DIALOGAUDIOSUBTITLETRACKPICKER);
    layoutIdLookup.put(LayoutIds.dialog_email_input, LAYOUT_DIALOGEMAILINPUT);
    layoutIdLookup.put(LayoutIds.dialog_promo_banner_layout, LAYOUT_DIALOGPROMOBANNERLAYOUT);
    layoutIdLookup.put(LayoutIds.dialog_register_terms, LAYOUT_DIALOGREGISTERTERMS);
    layoutIdLookup.put(LayoutIds.fragment_confirmation_dialog, LAYOUT_FRAGMENTCONFIRMATIONDIALOG);
    layoutIdLookup.put(LayoutIds.fragment_epg_view, LAYOUT_FRAGMENTEPGVIEW);
    layoutIdLookup.put(LayoutIds.fragment_iap, LAYOUT_FRAGMENTIAP);
    layoutIdLookup.put(LayoutIds.fragment_player, LAYOUT_FRAGMENTPLAYER);
    layoutIdLookup.put(LayoutIds.fragment_search, LAYOUT_FRAGMENTSEARCH);
    layoutIdLookup.put(LayoutIds.fragment_settings_layout, LAYOUT_FRAGMENTSETTINGSLAYOUT);
    layoutIdLookup.put(LayoutIds.fragment_start_page, LAYOUT_FRAGMENTSTARTPAGE);
    layoutIdLookup.put(LayoutIds.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    layoutIdLookup.put(LayoutIds.layout_ads_skip_button, LAYOUT_LAYOUTADSSKIPBUTTON);
    layoutIdLookup.put(LayoutIds.layout_channel_picker_footer, LAYOUT_LAYOUTCHANNELPICKERFOOTER);
    layoutIdLookup.put(LayoutIds.layout_details_info_live_thumb, LAYOUT_LAYOUTDETAILSINFOLIVETHUMB);
    layoutIdLookup.put(LayoutIds.layout_featured_metadata, LAYOUT_LAYOUTFEATUREDMETADATA);
    layoutIdLookup.put(LayoutIds.layout_loading, LAYOUT_LAYOUTLOADING);
    layoutIdLookup.put(LayoutIds.layout_login_button, LAYOUT_LAYOUTLOGINBUTTON);
    layoutIdLookup.put(LayoutIds.layout_overlay_prompt, LAYOUT_LAYOUTOVERLAYPROMPT);
    layoutIdLookup.put(LayoutIds.layout_search_filter, LAYOUT_LAYOUTSEARCHFILTER);
    layoutIdLookup.put(LayoutIds.layout_search_history, LAYOUT_LAYOUTSEARCHHISTORY);
    layoutIdLookup.put(LayoutIds.layout_search_input, LAYOUT_LAYOUTSEARCHINPUT);
    layoutIdLookup.put(LayoutIds.layout_search_results, LAYOUT_LAYOUTSEARCHRESULTS);
    layoutIdLookup.put(LayoutIds.layout_settings_section_about, LAYOUT_LAYOUTSETTINGSSECTIONABOUT);
    layoutIdLookup.put(LayoutIds.layout_settings_section_general, LAYOUT_LAYOUTSETTINGSSECTIONGENERAL);
    layoutIdLookup.put(LayoutIds.layout_settings_section_help, LAYOUT_LAYOUTSETTINGSSECTIONHELP);
    layoutIdLookup.put(LayoutIds.layout_settings_section_iap, LAYOUT_LAYOUTSETTINGSSECTIONIAP);
    layoutIdLookup.put(LayoutIds.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    layoutIdLookup.put(LayoutIds.layout_view_types, LAYOUT_LAYOUTVIEWTYPES);
    layoutIdLookup.put(LayoutIds.layout_vod_info_thumb, LAYOUT_LAYOUTVODINFOTHUMB);
    layoutIdLookup.put(LayoutIds.layout_vod_info_top_text, LAYOUT_LAYOUTVODINFOTOPTEXT);
    layoutIdLookup.put(LayoutIds.mamo_input_email_layout, LAYOUT_MAMOINPUTEMAILLAYOUT);
    layoutIdLookup.put(LayoutIds.mamo_input_name_layout, LAYOUT_MAMOINPUTNAMELAYOUT);
    layoutIdLookup.put(LayoutIds.mamo_input_password_layout, LAYOUT_MAMOINPUTPASSWORDLAYOUT);
    layoutIdLookup.put(LayoutIds.mamo_input_spinner_gender_layout, LAYOUT_MAMOINPUTSPINNERGENDERLAYOUT);
    layoutIdLookup.put(LayoutIds.mamo_input_year_of_birth_layout, LAYOUT_MAMOINPUTYEAROFBIRTHLAYOUT);
    layoutIdLookup.put(LayoutIds.my_plan_recycler_item_view, LAYOUT_MYPLANRECYCLERITEMVIEW);
    layoutIdLookup.put(LayoutIds.onboarding_terms_and_condition, LAYOUT_ONBOARDINGTERMSANDCONDITION);
    layoutIdLookup.put(LayoutIds.partner_config_failed, LAYOUT_PARTNERCONFIGFAILED);
    layoutIdLookup.put(LayoutIds.player_overlay_seek_controls_layout, LAYOUT_PLAYEROVERLAYSEEKCONTROLSLAYOUT);
    layoutIdLookup.put(LayoutIds.player_overlay_seek_position_layout, LAYOUT_PLAYEROVERLAYSEEKPOSITIONLAYOUT);
    layoutIdLookup.put(LayoutIds.register_spinner_item, LAYOUT_REGISTERSPINNERITEM);
    layoutIdLookup.put(LayoutIds.retry_view_layout, LAYOUT_RETRYVIEWLAYOUT);
    layoutIdLookup.put(LayoutIds.row_curated_content_poster_item, LAYOUT_ROWCURATEDCONTENTPOSTERITEM);
    layoutIdLookup.put(LayoutIds.row_external_link_view, LAYOUT_ROWEXTERNALLINKVIEW);
    // row_featured_item has default and landscape variants under this single id, and
    // bindSecondLayouts tells them apart by tag.
    layoutIdLookup.put(LayoutIds.row_featured_item, LAYOUT_ROWFEATUREDITEM);
    layoutIdLookup.put(LayoutIds.row_genre_item, LAYOUT_ROWGENREITEM);
    layoutIdLookup.put(LayoutIds.row_genre_list_item, LAYOUT_ROWGENRELISTITEM);
    layoutIdLookup.put(LayoutIds.row_item_list_recycler_item_view, LAYOUT_ROWITEMLISTRECYCLERITEMVIEW);
    layoutIdLookup.put(LayoutIds.row_package, LAYOUT_ROWPACKAGE);
    layoutIdLookup.put(LayoutIds.row_player_zapping_item, LAYOUT_ROWPLAYERZAPPINGITEM);
    layoutIdLookup.put(LayoutIds.row_product_usp, LAYOUT_ROWPRODUCTUSP);
    layoutIdLookup.put(LayoutIds.row_related_content_header, LAYOUT_ROWRELATEDCONTENTHEADER);
    layoutIdLookup.put(LayoutIds.row_related_content_poster_item, LAYOUT_ROWRELATEDCONTENTPOSTERITEM);
    layoutIdLookup.put(LayoutIds.row_search_history_item, LAYOUT_ROWSEARCHHISTORYITEM);
    layoutIdLookup.put(LayoutIds.row_search_item_show_more, LAYOUT_ROWSEARCHITEMSHOWMORE);
    layoutIdLookup.put(LayoutIds.row_search_result_channel, LAYOUT_ROWSEARCHRESULTCHANNEL);
    layoutIdLookup.put(LayoutIds.row_search_result_header, LAYOUT_ROWSEARCHRESULTHEADER);
    layoutIdLookup.put(LayoutIds.row_search_result_item_grid, LAYOUT_ROWSEARCHRESULTITEMGRID);
    layoutIdLookup.put(LayoutIds.row_search_result_item_list, LAYOUT_ROWSEARCHRESULTITEMLIST);
    layoutIdLookup.put(LayoutIds.row_search_section_item, LAYOUT_ROWSEARCHSECTIONITEM);
    layoutIdLookup.put(LayoutIds.row_signin_provider, LAYOUT_ROWSIGNINPROVIDER);
    layoutIdLookup.put(LayoutIds.row_sixteennine_item, LAYOUT_ROWSIXTEENNINEITEM);
    layoutIdLookup.put(LayoutIds.row_sixteennine_see_all_item, LAYOUT_ROWSIXTEENNINESEEALLITEM);
    layoutIdLookup.put(LayoutIds.row_start_page_feature, LAYOUT_ROWSTARTPAGEFEATURE);
    layoutIdLookup.put(LayoutIds.row_upcomming_item, LAYOUT_ROWUPCOMMINGITEM);
    layoutIdLookup.put(LayoutIds.row_watchlist_recycler_item_grid, LAYOUT_ROWWATCHLISTRECYCLERITEMGRID);
    layoutIdLookup.put(LayoutIds.row_watchlist_recycler_item_list, LAYOUT_ROWWATCHLISTRECYCLERITEMLIST);
    layoutIdLookup.put(LayoutIds.row_watchlist_see_all_item, LAYOUT_ROWWATCHLISTSEEALLITEM);
    layoutIdLookup.put(LayoutIds.row_webview_item, LAYOUT_ROWWEBVIEWITEM);
    layoutIdLookup.put(LayoutIds.setting_tvod_item, LAYOUT_SETTINGTVODITEM);
    layoutIdLookup.put(LayoutIds.sku_detail_item, LAYOUT_SKUDETAILITEM);
    layoutIdLookup.put(LayoutIds.tab_root_navigation, LAYOUT_TABROOTNAVIGATION);
    layoutIdLookup.put(LayoutIds.tv_schedule_broadcast_row, LAYOUT_TVSCHEDULEBROADCASTROW);
    layoutIdLookup.put(LayoutIds.view_clickable_cast, LAYOUT_VIEWCLICKABLECAST);
    layoutIdLookup.put(LayoutIds.view_floating_action_item, LAYOUT_VIEWFLOATINGACTIONITEM);
    layoutIdLookup.put(LayoutIds.view_integration_switch, LAYOUT_VIEWINTEGRATIONSWITCH);
    layoutIdLookup.put(LayoutIds.view_next_episode_overlay_view, LAYOUT_VIEWNEXTEPISODEOVERLAYVIEW);
    layoutIdLookup.put(LayoutIds.view_player_controls, LAYOUT_VIEWPLAYERCONTROLS);
    layoutIdLookup.put(LayoutIds.view_player_error, LAYOUT_VIEWPLAYERERROR);
    layoutIdLookup.put(LayoutIds.view_player_media_selection, LAYOUT_VIEWPLAYERMEDIASELECTION);
    // view_player_overlay also has default and landscape tags behind one resource id; they are
    // resolved in bindThirdLayouts.
    layoutIdLookup.put(LayoutIds.view_player_overlay, LAYOUT_VIEWPLAYEROVERLAY);
    layoutIdLookup.put(LayoutIds.view_player_zapping, LAYOUT_VIEWPLAYERZAPPING);
    layoutIdLookup.put(LayoutIds.view_request_status, LAYOUT_VIEWREQUESTSTATUS);
    layoutIdLookup.put(LayoutIds.view_search_filter_breadcrumb, LAYOUT_VIEWSEARCHFILTERBREADCRUMB);
    layoutIdLookup.put(LayoutIds.view_search_view_type_button, LAYOUT_VIEWSEARCHVIEWTYPEBUTTON);
    layoutIdLookup.put(LayoutIds.view_settings_separator, LAYOUT_VIEWSETTINGSSEPARATOR);
    layoutIdLookup.put(LayoutIds.viewable_action_download_section, LAYOUT_VIEWABLEACTIONDOWNLOADSECTION);
    layoutIdLookup.put(LayoutIds.viewable_action_share_section, LAYOUT_VIEWABLEACTIONSHARESECTION);
    layoutIdLookup.put(LayoutIds.viewable_action_trailer_section, LAYOUT_VIEWABLEACTIONTRAILERSECTION);
    layoutIdLookup.put(LayoutIds.viewable_action_watchlist_section, LAYOUT_VIEWABLEACTIONWATCHLISTSECTION);
    layoutIdLookup.put(LayoutIds.viewable_actions_section, LAYOUT_VIEWABLEACTIONSSECTION);
    layoutIdLookup.put(LayoutIds.viewable_auth_blocker_section, LAYOUT_VIEWABLEAUTHBLOCKERSECTION);
    layoutIdLookup.put(LayoutIds.viewable_content, LAYOUT_VIEWABLECONTENT);
    layoutIdLookup.put(LayoutIds.viewable_header_image_section, LAYOUT_VIEWABLEHEADERIMAGESECTION);
    layoutIdLookup.put(LayoutIds.viewable_header_play_button, LAYOUT_VIEWABLEHEADERPLAYBUTTON);
    layoutIdLookup.put(LayoutIds.viewable_iap_purchase_button, LAYOUT_VIEWABLEIAPPURCHASEBUTTON);
    layoutIdLookup.put(LayoutIds.viewable_more_actions_section, LAYOUT_VIEWABLEMOREACTIONSSECTION);
    layoutIdLookup.put(LayoutIds.viewable_simple_metadata_poster_view, LAYOUT_VIEWABLESIMPLEMETADATAPOSTERVIEW);
    layoutIdLookup.put(LayoutIds.viewable_simple_metadata_section, LAYOUT_VIEWABLESIMPLEMETADATASECTION);
    layoutIdLookup.put(LayoutIds.viewable_tab_about, LAYOUT_VIEWABLETABABOUT);
    layoutIdLookup.put(LayoutIds.viewable_tab_curated_collection, LAYOUT_VIEWABLETABCURATEDCOLLECTION);
    layoutIdLookup.put(LayoutIds.viewable_tab_episode, LAYOUT_VIEWABLETABEPISODE);
    layoutIdLookup.put(LayoutIds.viewable_tab_tv_schedule, LAYOUT_VIEWABLETABTVSCHEDULE);
    layoutIdLookup.put(LayoutIds.viewable_tab_webview, LAYOUT_VIEWABLETABWEBVIEW);
    layoutIdLookup.put(LayoutIds.viewable_tabs_section, LAYOUT_VIEWABLETABSSECTION);
    layoutIdLookup.put(LayoutIds.viewable_toolbar, LAYOUT_VIEWABLETOOLBAR);
    layoutIdLookup.put(LayoutIds.viewable_view_about_tab_extra_info, LAYOUT_VIEWABLEVIEWABOUTTABEXTRAINFO);
    // This is the last of the 144 entries. A new layout needs an entry here, a constant, a case in
    // the bind method for its group and a tag in InnerLayoutIdLookup. Without all four it ends up
    // as a null binding or a layout id of 0.
    layoutIdLookup.put(LayoutIds.viewable_view_show_episode_row, LAYOUT_VIEWABLEVIEWSHOWEPISODEROW);
  }

  /**
   * Lists the mappers this one depends on: the base adapters mapper from the androidx data binding
   * library and the DataBinderMapperImpl classes of four other packages in this app. Each call
   * builds a new list with new mapper instances, and nothing here caches or reuses them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 5 matches the five mappers added below, so the list does not resize
    // while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The library's base adapters mapper is added first, before the four app mappers. Each mapper
    // is constructed fresh with its no-argument constructor.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bradatra.android.mamo.common.DataBinderMapperImpl());
    result.add(new com.bradatra.android.mamo.downloads.DataBinderMapperImpl());
    result.add(new com.bradatra.android.mamo.purchase.DataBinderMapperImpl());
    result.add(new com.bradatra.mamo.common_mobile.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The resource id is first converted to a local
   * number. A number of 0 means the layout is unknown here, and null is returned without touching
   * the view. For a known layout the view must carry a tag, and the group of fifty that holds the
   * number selects the bind method, which compares the tag with the exact strings for that layout.
   * For example, activity_splash gives 14, (14 - 1) / 50 = 0, and bindFirstLayouts returns a
   * VideoSplashBinding when the tag is "layout/activity_splash_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, and the constants start at 1. So
    // the test below separates known layouts from unknown ones without a second lookup.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is found to be known, so a view of an unknown layout
      // may lack a tag without causing an error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to any variant. It fails with a
        // RuntimeException instead of returning null, because null would make it look like an
        // unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50
      switch((localizedLayoutId - 1) / 50) {
        // Covers local numbers 1 through 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0. For example,
        // activity_viewable_view, number 16, comes here.
        case 0: {
          return bindFirstLayouts(component, view, localizedLayoutId, tag);
        }
        // Covers local numbers 51 through 100. For example, onboarding_terms_and_condition, number
        // 73, gives (73 - 1) / 50 = 1.
        case 1: {
          return bindSecondLayouts(component, view, localizedLayoutId, tag);
        }
        // Covers local numbers 101 through 144; for instance, 144 gives (144 - 1) / 50 = 2. The
        // switch has no default, so any other group falls through to the null return below.
        case 2: {
          return bindThirdLayouts(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null here means this mapper has no binding for the resource id. The bind methods also return
    // null for a number outside their range, but the grouping above sends each defined constant to
    // the method that has its case.
    return null;
  }

  /**
   * Builds a binding from several root views, which only five layouts support: auth_above_input,
   * auth_below_input, auth_password_input_layout, authentication_have_an_account and
   * onboarding_terms_and_condition. Their binding classes take a View array in the constructor.
   * Every other layout returns null from this overload, whether it is known or unknown. A single
   * root view therefore has to go through the other overload, which wraps it in an array for these
   * same five.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, so indexing views[0] below cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views in the array are passed to the
      // binding constructor with no tag test here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch uses the local number directly, without grouping by fifty, because only five
      // layouts have cases. Their numbers are 20, 22, 26, 30 and 73, spread over the first two
      // groups.
      switch(localizedLayoutId) {
        // Each of these five cases mirrors a case in bindFirstLayouts or bindSecondLayouts. Those
        // cases wrap their single view in a one-element array and call the same constructor, so
        // both paths must accept the same tag string.
        case  LAYOUT_AUTHABOVEINPUT: {
          if ("layout/auth_above_input_0".equals(tag)) {
            return new LoginTitleBinding(component, views);
          }
          // A known layout with any tag other than the expected string is rejected, and the
          // message includes the received tag. No fallback binding class is tried.
          throw new IllegalArgumentException("The tag for auth_above_input is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHBELOWINPUT: {
          if ("layout/auth_below_input_0".equals(tag)) {
            return new OnboardingTermsBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for auth_below_input is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHPASSWORDINPUTLAYOUT: {
          if ("layout/auth_password_input_layout_0".equals(tag)) {
            return new AuthPasswordInputBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for auth_password_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONHAVEANACCOUNT: {
          if ("layout/authentication_have_an_account_0".equals(tag)) {
            return new UnderlineButtonBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for authentication_have_an_account is invalid. Received: " + tag);
        }
        // onboarding_terms_and_condition, number 73, is the only one of these five whose
        // single-view case is in bindSecondLayouts and not in bindFirstLayouts.
        case  LAYOUT_ONBOARDINGTERMSANDCONDITION: {
          if ("layout/onboarding_terms_and_condition_0".equals(tag)) {
            return new UnderlineButtonsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for onboarding_terms_and_condition is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout is unknown, or known but not one of the five array-built layouts.
    return null;
  }

  /**
   * Handles local numbers 1 through 50 for one root view and its tag. Each case compares the tag
   * with one or two exact strings by calling equals on the literal. A tag that is not a String, or
   * a null tag when this is called directly, never matches and raises IllegalArgumentException. A
   * number with no case here returns null. Callers are expected to pass the number from
   * layoutIdLookup and the view's own tag, as getDataBinder does.
   */
  public final ViewDataBinding bindFirstLayouts(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
      // The tag names the resource folder and the layout the view was inflated from. The binding
      // class is chosen from that string alone, never from the view's type.
      case  LAYOUT_ACTIVITYBOTTOMNAVIGATION: {
        if ("layout/activity_bottom_navigation_0".equals(tag)) {
          return new MainTabsBinding(component, view);
        }
        // Every case ends this way: a known layout with an unrecognised tag is an error and never
        // a null result, so a bad tag can be told apart from an unknown layout.
        throw new IllegalArgumentException("The tag for activity_bottom_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANNELPICKER: {
        if ("layout/activity_channel_picker_0".equals(tag)) {
          return new ChannelPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTENTLIST: {
        if ("layout/activity_content_list_0".equals(tag)) {
          return new ContentListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_content_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDELETEACCOUNT: {
        if ("layout/activity_delete_account_0".equals(tag)) {
          return new ToolbarInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORDVIEW: {
        if ("layout/activity_forgot_password_view_0".equals(tag)) {
          return new LoginFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYITEMLIST: {
        if ("layout/activity_item_list_0".equals(tag)) {
          return new WatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPLAN: {
        if ("layout/activity_my_plan_0".equals(tag)) {
          return new MyPlanActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWAUTHENTICATION: {
        if ("layout/activity_new_authentication_0".equals(tag)) {
          return new OnboardingTermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYERLAYOUT: {
        if ("layout/activity_player_layout_0".equals(tag)) {
          return new PlayerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_player_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ToolbarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGTVOD: {
        if ("layout/activity_setting_tvod_0".equals(tag)) {
          return new SettingsTvodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_tvod is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ToolbarContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLEFRAGMENT: {
        if ("layout/activity_single_fragment_0".equals(tag)) {
          return new ActivitySingleFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new VideoSplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFICATIONQRCODE: {
        if ("layout/activity_verification_qrcode_0".equals(tag)) {
          return new QrCodeVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verification_qrcode is invalid. Received: " + tag);
      }
      // This layout has two variants: the landscape tag yields ViewableBinding2 and the default
      // tag yields ViewableBindingImpl. Both tests are exact string matches, so their order does
      // not change which class a given tag gets.
      case  LAYOUT_ACTIVITYVIEWABLEVIEW: {
        if ("layout-land/activity_viewable_view_0".equals(tag)) {
          return new ViewableBinding2(component, view);
        }
        if ("layout/activity_viewable_view_0".equals(tag)) {
          return new ViewableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_viewable_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEWLAYOUT: {
        if ("layout/activity_webview_layout_0".equals(tag)) {
          return new WebViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOMELAYOUT: {
        if ("layout/activity_welcome_layout_0".equals(tag)) {
          return new WelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADSOVERLAY: {
        if ("layout/ads_overlay_0".equals(tag)) {
          return new AdsOverlayBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for ads_overlay is invalid. Received: " + tag);
      }
      // auth_above_input is built from a View array even on the single-view path, so the one view
      // is wrapped in a one-element array. The array overload of getDataBinder calls the same
      // constructor with the caller's array.
      case  LAYOUT_AUTHABOVEINPUT: {
        if ("layout/auth_above_input_0".equals(tag)) {
          return new LoginTitleBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for auth_above_input is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHACTIVITY: {
        if ("layout/auth_activity_0".equals(tag)) {
          return new AuthBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_activity is invalid. Received: " + tag);
      }
      // auth_below_input, number 22, is wrapped the same way and reaches the same array
      // constructor as the array overload.
      case  LAYOUT_AUTHBELOWINPUT: {
        if ("layout/auth_below_input_0".equals(tag)) {
          return new OnboardingTermsBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for auth_below_input is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHCHECKBOXINPUTLAYOUT: {
        if ("layout/auth_checkbox_input_layout_0".equals(tag)) {
          return new AuthCheckboxErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_checkbox_input_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHFORGOTPASSWORDLABLE: {
        if ("layout/auth_forgot_password_lable_0".equals(tag)) {
          return new UnderlineButtonBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_forgot_password_lable is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHLOGINIDENTIFIERLABLE: {
        if ("layout/auth_login_identifier_lable_0".equals(tag)) {
          return new ImageTextBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_login_identifier_lable is invalid. Received: " + tag);
      }
      // auth_password_input_layout, number 26, also goes through the array constructor with its
      // single view wrapped.
      case  LAYOUT_AUTHPASSWORDINPUTLAYOUT: {
        if ("layout/auth_password_input_layout_0".equals(tag)) {
          return new AuthPasswordInputBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for auth_password_input_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHPICKERINPUTLAYOUT: {
        if ("layout/auth_picker_input_layout_0".equals(tag)) {
          return new AuthPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_picker_input_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHSIGNINPROVIDERS: {
        if ("layout/auth_signin_providers_0".equals(tag)) {
          return new SignInProvidersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_signin_providers is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHTEXTINPUTLAYOUT: {
        if ("layout/auth_text_input_layout_0".equals(tag)) {
          return new AuthInputBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_text_input_layout is invalid. Received: " + tag);
      }
      // authentication_have_an_account, number 30, is the last array-built layout in this group
      // and is wrapped in the same way.
      case  LAYOUT_AUTHENTICATIONHAVEANACCOUNT: {
        if ("layout/authentication_have_an_account_0".equals(tag)) {
          return new UnderlineButtonBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for authentication_have_an_account is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELPICKERGRIDITEM: {
        if ("layout/channel_picker_grid_item_0".equals(tag)) {
          return new ChannelPickerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_picker_grid_item is invalid. Received: " + tag);
      }
      // The sw600dp tag yields ChannelPickerBinding2 and the default tag yields
      // ChannelPickerDialogBinding. Both variants share local number 32, so either tag reaches
      // this case.
      case  LAYOUT_CHANNELPICKERTOP: {
        if ("layout-sw600dp/channel_picker_top_0".equals(tag)) {
          return new ChannelPickerBinding2(component, view);
        }
        if ("layout/channel_picker_top_0".equals(tag)) {
          return new ChannelPickerDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_picker_top is invalid. Received: " + tag);
      }
      case  LAYOUT_CIRCLELOGOLAYOUT: {
        if ("layout/circle_logo_layout_0".equals(tag)) {
          return new LogoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for circle_logo_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CIRCLELOGOLAYOUTLIGHT: {
        if ("layout/circle_logo_layout_light_0".equals(tag)) {
          return new ChannelLogoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for circle_logo_layout_light is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSHEADERMETADATA: {
        if ("layout/details_header_metadata_0".equals(tag)) {
          return new LiveBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for details_header_metadata is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAUDIOSUBTITLETRACKPICKER: {
        if ("layout/dialog_audio_subtitle_track_picker_0".equals(tag)) {
          return new TrackPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_audio_subtitle_track_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEMAILINPUT: {
        if ("layout/dialog_email_input_0".equals(tag)) {
          return new EmailDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_email_input is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROMOBANNERLAYOUT: {
        if ("layout/dialog_promo_banner_layout_0".equals(tag)) {
          return new PromoBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_promo_banner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREGISTERTERMS: {
        if ("layout/dialog_register_terms_0".equals(tag)) {
          return new RegisterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_register_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIRMATIONDIALOG: {
        if ("layout/fragment_confirmation_dialog_0".equals(tag)) {
          return new ConfirmationDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirmation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEPGVIEW: {
        if ("layout/fragment_epg_view_0".equals(tag)) {
          return new EpgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_epg_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIAP: {
        if ("layout/fragment_iap_0".equals(tag)) {
          return new SubscriptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_iap is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYER: {
        if ("layout/fragment_player_0".equals(tag)) {
          return new PlayerFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSLAYOUT: {
        if ("layout/fragment_settings_layout_0".equals(tag)) {
          return new SettingsHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTARTPAGE: {
        if ("layout/fragment_start_page_0".equals(tag)) {
          return new StartPageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new WebViewBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADSSKIPBUTTON: {
        if ("layout/layout_ads_skip_button_0".equals(tag)) {
          return new SkipButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ads_skip_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCHANNELPICKERFOOTER: {
        if ("layout/layout_channel_picker_footer_0".equals(tag)) {
          return new MessageContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_channel_picker_footer is invalid. Received: " + tag);
      }
      // Number 50 is the last case of this group; number 51 is handled in bindSecondLayouts.
      case  LAYOUT_LAYOUTDETAILSINFOLIVETHUMB: {
        if ("layout/layout_details_info_live_thumb_0".equals(tag)) {
          return new CircleLogoLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_details_info_live_thumb is invalid. Received: " + tag);
      }
    }
    // Null means the number has no case in this method, for instance a number of 51 or more passed
    // in directly.
    return null;
  }

  /**
   * Handles local numbers 51 through 100 under the same tag rules as bindFirstLayouts: an exact
   * string match, IllegalArgumentException on a mismatch, and null for a number without a case.
   */
  public final ViewDataBinding bindSecondLayouts(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 51 is the first case of this group, since (51 - 1) / 50 = 1.
      case  LAYOUT_LAYOUTFEATUREDMETADATA: {
        if ("layout/layout_featured_metadata_0".equals(tag)) {
          return new LiveEventDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_featured_metadata is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOADING: {
        if ("layout/layout_loading_0".equals(tag)) {
          return new ProgressRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOGINBUTTON: {
        if ("layout/layout_login_button_0".equals(tag)) {
          return new ButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_login_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOVERLAYPROMPT: {
        if ("layout/layout_overlay_prompt_0".equals(tag)) {
          return new IapOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_overlay_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHFILTER: {
        if ("layout/layout_search_filter_0".equals(tag)) {
          return new SearchFiltersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHHISTORY: {
        if ("layout/layout_search_history_0".equals(tag)) {
          return new SearchHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHINPUT: {
        if ("layout/layout_search_input_0".equals(tag)) {
          return new SearchInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_input is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHRESULTS: {
        if ("layout/layout_search_results_0".equals(tag)) {
          return new SearchBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_results is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGSSECTIONABOUT: {
        if ("layout/layout_settings_section_about_0".equals(tag)) {
          return new SettingsAboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_settings_section_about is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGSSECTIONGENERAL: {
        if ("layout/layout_settings_section_general_0".equals(tag)) {
          return new SettingsHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_settings_section_general is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGSSECTIONHELP: {
        if ("layout/layout_settings_section_help_0".equals(tag)) {
          return new SettingsSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_settings_section_help is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGSSECTIONIAP: {
        if ("layout/layout_settings_section_iap_0".equals(tag)) {
          return new SettingsTvodIapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_settings_section_iap is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOOLBAR: {
        if ("layout/layout_toolbar_0".equals(tag)) {
          return new LoginToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWTYPES: {
        if ("layout/layout_view_types_0".equals(tag)) {
          return new LayoutViewTypesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_types is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVODINFOTHUMB: {
        if ("layout/layout_vod_info_thumb_0".equals(tag)) {
          return new PosterCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_vod_info_thumb is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVODINFOTOPTEXT: {
        if ("layout/layout_vod_info_top_text_0".equals(tag)) {
          return new TextInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_vod_info_top_text is invalid. Received: " + tag);
      }
      case  LAYOUT_MAMOINPUTEMAILLAYOUT: {
        if ("layout/mamo_input_email_layout_0".equals(tag)) {
          return new AuthEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mamo_input_email_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAMOINPUTNAMELAYOUT: {
        if ("layout/mamo_input_name_layout_0".equals(tag)) {
          return new AuthNameInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mamo_input_name_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAMOINPUTPASSWORDLAYOUT: {
        if ("layout/mamo_input_password_layout_0".equals(tag)) {
          return new AuthPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mamo_input_password_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAMOINPUTSPINNERGENDERLAYOUT: {
        if ("layout/mamo_input_spinner_gender_layout_0".equals(tag)) {
          return new GenderSpinnerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mamo_input_spinner_gender_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAMOINPUTYEAROFBIRTHLAYOUT: {
        if ("layout/mamo_input_year_of_birth_layout_0".equals(tag)) {
          return new InputControlYearOfBirthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mamo_input_year_of_birth_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MYPLANRECYCLERITEMVIEW: {
        if ("layout/my_plan_recycler_item_view_0".equals(tag)) {
          return new CancelSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_plan_recycler_item_view is invalid. Received: " + tag);
      }
      // onboarding_terms_and_condition, number 73, is the only array-built layout in this group.
      // Its one view goes into a one-element array, matching what the array overload of
      // getDataBinder passes to the same constructor.
      case  LAYOUT_ONBOARDINGTERMSANDCONDITION: {
        if ("layout/onboarding_terms_and_condition_0".equals(tag)) {
          return new UnderlineButtonsBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for onboarding_terms_and_condition is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTNERCONFIGFAILED: {
        if ("layout/partner_config_failed_0".equals(tag)) {
          return new RequestViewContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for partner_config_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYEROVERLAYSEEKCONTROLSLAYOUT: {
        if ("layout/player_overlay_seek_controls_layout_0".equals(tag)) {
          return new PlayerOverlaySeekBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player_overlay_seek_controls_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYEROVERLAYSEEKPOSITIONLAYOUT: {
        if ("layout/player_overlay_seek_position_layout_0".equals(tag)) {
          return new SeekClockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player_overlay_seek_position_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTERSPINNERITEM: {
        if ("layout/register_spinner_item_0".equals(tag)) {
          return new RegisterSpinnerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for register_spinner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RETRYVIEWLAYOUT: {
        if ("layout/retry_view_layout_0".equals(tag)) {
          return new ErrorRetryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for retry_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCURATEDCONTENTPOSTERITEM: {
        if ("layout/row_curated_content_poster_item_0".equals(tag)) {
          return new LiveEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_curated_content_poster_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWEXTERNALLINKVIEW: {
        if ("layout/row_external_link_view_0".equals(tag)) {
          return new ImageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_external_link_view is invalid. Received: " + tag);
      }
      // The default and landscape tags give different bindings, FeaturedItemBinding and
      // FeaturedBackgroundBinding. The default tag is tested first here, but because both tests
      // are exact matches the order does not affect the result.
      case  LAYOUT_ROWFEATUREDITEM: {
        if ("layout/row_featured_item_0".equals(tag)) {
          return new FeaturedItemBinding(component, view);
        }
        if ("layout-land/row_featured_item_0".equals(tag)) {
          return new FeaturedBackgroundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_featured_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWGENREITEM: {
        if ("layout/row_genre_item_0".equals(tag)) {
          return new GenreItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_genre_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWGENRELISTITEM: {
        if ("layout/row_genre_list_item_0".equals(tag)) {
          return new GenreListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_genre_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWITEMLISTRECYCLERITEMVIEW: {
        if ("layout/row_item_list_recycler_item_view_0".equals(tag)) {
          return new VodListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_list_recycler_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPACKAGE: {
        if ("layout/row_package_0".equals(tag)) {
          return new TextLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_package is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPLAYERZAPPINGITEM: {
        if ("layout/row_player_zapping_item_0".equals(tag)) {
          return new SingleImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_player_zapping_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPRODUCTUSP: {
        if ("layout/row_product_usp_0".equals(tag)) {
          return new ThemedTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_product_usp is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRELATEDCONTENTHEADER: {
        if ("layout/row_related_content_header_0".equals(tag)) {
          return new RelatedContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for row_related_content_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRELATEDCONTENTPOSTERITEM: {
        if ("layout/row_related_content_poster_item_0".equals(tag)) {
          return new LiveEventItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for row_related_content_poster_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSEARCHHISTORYITEM: {
        if ("layout/row_search_history_item_0".equals(tag)) {
          return new SimpleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_search_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSEARCHITEMSHOWMORE: {
        if ("layout/row_search_item_show_more_0".equals(tag)) {
          return new DetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_search_item_show_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSEARCHRESULTCHANNEL: {
        if ("layout/row_search_result_channel_0".equals(tag)) {
          return new CircleLogoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_search_result_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSEARCHRESULTHEADER: {
        if ("layout/row_search_result_header_0".equals(tag)) {
          return new SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for row_search_result_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSEARCHRESULTITEMGRID: {
        if ("layout/row_search_result_item_grid_0".equals(tag)) {
          return new SearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_search_result_item_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSEARCHRESULTITEMLIST: {
        if ("layout/row_search_result_item_list_0".equals(tag)) {
          return new PosterCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for row_search_result_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSEARCHSECTIONITEM: {
        if ("layout/row_search_section_item_0".equals(tag)) {
          return new ShowDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_search_section_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSIGNINPROVIDER: {
        if ("layout/row_signin_provider_0".equals(tag)) {
          return new SignInProviderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_signin_provider is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSIXTEENNINEITEM: {
        if ("layout/row_sixteennine_item_0".equals(tag)) {
          return new LiveEventViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sixteennine_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSIXTEENNINESEEALLITEM: {
        if ("layout/row_sixteennine_see_all_item_0".equals(tag)) {
          return new StartPageSeeAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sixteennine_see_all_item is invalid. Received: " + tag);
      }
      // Number 100 closes this group, as (100 - 1) / 50 = 1 keeps it here.
      case  LAYOUT_ROWSTARTPAGEFEATURE: {
        if ("layout/row_start_page_feature_0".equals(tag)) {
          return new StartPageBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for row_start_page_feature is invalid. Received: " + tag);
      }
    }
    // Reached for any number outside 51 through 100, since each number in that range has a case
    // above.
    return null;
  }

  /**
   * Handles local numbers 101 through 144, the rest of the table, under the same tag rules as the
   * other two bind methods.
   */
  public final ViewDataBinding bindThirdLayouts(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 101 is the first case reached through group 2.
      case  LAYOUT_ROWUPCOMMINGITEM: {
        if ("layout/row_upcomming_item_0".equals(tag)) {
          return new LiveEventBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for row_upcomming_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWATCHLISTRECYCLERITEMGRID: {
        if ("layout/row_watchlist_recycler_item_grid_0".equals(tag)) {
          return new VodListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for row_watchlist_recycler_item_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWATCHLISTRECYCLERITEMLIST: {
        if ("layout/row_watchlist_recycler_item_list_0".equals(tag)) {
          return new LiveEventItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_watchlist_recycler_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWATCHLISTSEEALLITEM: {
        if ("layout/row_watchlist_see_all_item_0".equals(tag)) {
          return new StartPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_watchlist_see_all_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWEBVIEWITEM: {
        if ("layout/row_webview_item_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_webview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGTVODITEM: {
        if ("layout/setting_tvod_item_0".equals(tag)) {
          return new ConstraintTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_tvod_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SKUDETAILITEM: {
        if ("layout/sku_detail_item_0".equals(tag)) {
          return new SkuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sku_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABROOTNAVIGATION: {
        if ("layout/tab_root_navigation_0".equals(tag)) {
          return new TabItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_root_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_TVSCHEDULEBROADCASTROW: {
        if ("layout/tv_schedule_broadcast_row_0".equals(tag)) {
          return new ScheduleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_schedule_broadcast_row is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLICKABLECAST: {
        if ("layout/view_clickable_cast_0".equals(tag)) {
          return new SingleTextBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_clickable_cast is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFLOATINGACTIONITEM: {
        if ("layout/view_floating_action_item_0".equals(tag)) {
          return new FloatingActionItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_action_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINTEGRATIONSWITCH: {
        if ("layout/view_integration_switch_0".equals(tag)) {
          return new EnvironmentSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_integration_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNEXTEPISODEOVERLAYVIEW: {
        if ("layout/view_next_episode_overlay_view_0".equals(tag)) {
          return new NextEpisodeOverlayBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_next_episode_overlay_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLAYERCONTROLS: {
        if ("layout/view_player_controls_0".equals(tag)) {
          return new ImageBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLAYERERROR: {
        if ("layout/view_player_error_0".equals(tag)) {
          return new RetryScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_error is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLAYERMEDIASELECTION: {
        if ("layout/view_player_media_selection_0".equals(tag)) {
          return new PlayerOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_media_selection is invalid. Received: " + tag);
      }
      // The overlay has one layout, which the controller binding binds under either tag.
      case  LAYOUT_VIEWPLAYEROVERLAY: {
        if ("layout/view_player_overlay_0".equals(tag)) {
          return new PlayerControllerBinding(component, view);
        }
        if ("layout-land/view_player_overlay_0".equals(tag)) {
          return new PlayerControllerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLAYERZAPPING: {
        if ("layout/view_player_zapping_0".equals(tag)) {
          return new ZappingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_zapping is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREQUESTSTATUS: {
        if ("layout/view_request_status_0".equals(tag)) {
          return new ErrorLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_request_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHFILTERBREADCRUMB: {
        if ("layout/view_search_filter_breadcrumb_0".equals(tag)) {
          return new CheckBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_filter_breadcrumb is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHVIEWTYPEBUTTON: {
        if ("layout/view_search_view_type_button_0".equals(tag)) {
          return new SingleButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_view_type_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSETTINGSSEPARATOR: {
        if ("layout/view_settings_separator_0".equals(tag)) {
          return new ColorViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_settings_separator is invalid. Received: " + tag);
      }
      // Numbers 123 through 127 cover the viewable action sections. Each one maps a single default
      // tag to a single binding class.
      case  LAYOUT_VIEWABLEACTIONDOWNLOADSECTION: {
        if ("layout/viewable_action_download_section_0".equals(tag)) {
          return new DownloaderControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_action_download_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEACTIONSHARESECTION: {
        if ("layout/viewable_action_share_section_0".equals(tag)) {
          return new ViewableShareSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_action_share_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEACTIONTRAILERSECTION: {
        if ("layout/viewable_action_trailer_section_0".equals(tag)) {
          return new ViewableTrailerActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_action_trailer_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEACTIONWATCHLISTSECTION: {
        if ("layout/viewable_action_watchlist_section_0".equals(tag)) {
          return new WatchlistActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_action_watchlist_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEACTIONSSECTION: {
        if ("layout/viewable_actions_section_0".equals(tag)) {
          return new ActionsSectionImplBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_actions_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEAUTHBLOCKERSECTION: {
        if ("layout/viewable_auth_blocker_section_0".equals(tag)) {
          return new ViewableAuthBlockerSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_auth_blocker_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLECONTENT: {
        if ("layout/viewable_content_0".equals(tag)) {
          return new ViewableScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_content is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEHEADERIMAGESECTION: {
        if ("layout/viewable_header_image_section_0".equals(tag)) {
          return new ViewableHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_header_image_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEHEADERPLAYBUTTON: {
        if ("layout/viewable_header_play_button_0".equals(tag)) {
          return new ImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_header_play_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEIAPPURCHASEBUTTON: {
        if ("layout/viewable_iap_purchase_button_0".equals(tag)) {
          return new ViewableIapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_iap_purchase_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEMOREACTIONSSECTION: {
        if ("layout/viewable_more_actions_section_0".equals(tag)) {
          return new ViewableActionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_more_actions_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLESIMPLEMETADATAPOSTERVIEW: {
        if ("layout/viewable_simple_metadata_poster_view_0".equals(tag)) {
          return new DoubleCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_simple_metadata_poster_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLESIMPLEMETADATASECTION: {
        if ("layout/viewable_simple_metadata_section_0".equals(tag)) {
          return new LiveEventCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_simple_metadata_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLETABABOUT: {
        if ("layout/viewable_tab_about_0".equals(tag)) {
          return new RelatedContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_tab_about is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLETABCURATEDCOLLECTION: {
        if ("layout/viewable_tab_curated_collection_0".equals(tag)) {
          return new CollectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_tab_curated_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLETABEPISODE: {
        if ("layout/viewable_tab_episode_0".equals(tag)) {
          return new SeasonPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_tab_episode is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLETABTVSCHEDULE: {
        if ("layout/viewable_tab_tv_schedule_0".equals(tag)) {
          return new TvScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_tab_tv_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLETABWEBVIEW: {
        if ("layout/viewable_tab_webview_0".equals(tag)) {
          return new WebViewRequestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_tab_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLETABSSECTION: {
        if ("layout/viewable_tabs_section_0".equals(tag)) {
          return new ViewableTabsSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_tabs_section is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLETOOLBAR: {
        if ("layout/viewable_toolbar_0".equals(tag)) {
          return new ToolbarPlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWABLEVIEWABOUTTABEXTRAINFO: {
        if ("layout/viewable_view_about_tab_extra_info_0".equals(tag)) {
          return new ExtraInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_view_about_tab_extra_info is invalid. Received: " + tag);
      }
      // Number 144 is the highest local number and the final case in any of the bind methods.
      case  LAYOUT_VIEWABLEVIEWSHOWEPISODEROW: {
        if ("layout/viewable_view_show_episode_row_0".equals(tag)) {
          return new EpisodeRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewable_view_show_episode_row is invalid. Received: " + tag);
      }
    }
    // Null for any number without a case here, including values past 144 passed in directly.
    return null;
  }

  /**
   * Runs the opposite way to getDataBinder, from a view tag string to the layout resource id.
   * Variant tags of one layout map to the same id. For example, "layout-land/row_featured_item_0"
   * and "layout/row_featured_item_0" both give LayoutIds.row_featured_item. An unknown tag gives
   * 0, the same value layoutIdLookup uses for an unknown id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same answer an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a missing tag comes back as null. It has to be checked
    // before unboxing, because unboxing null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding variable id: 0 gives "_all" and 1 gives "database".
   * Any other id returns null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * As a nested class, it is initialized only when sKeys is first read, which happens at the first
   * convertBrIdToString call and not when the outer class is initialized.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 matches the two ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "database");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId. Being nested, its entries are built only on the
   * first getLayoutId call. It has more entries than there are local numbers because four layouts
   * also have qualified variants, each with its own tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 148 equals the number of tags put below. That is 144 default tags, plus the
     * landscape tags of activity_viewable_view, row_featured_item and view_player_overlay and the
     * sw600dp tag of channel_picker_top.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(148);

    static {
      // The five array-built layouts are listed first. Each tag is a distinct key, so the order of
      // the puts does not affect lookups.
      sKeys.put("layout/auth_above_input_0", LayoutIds.auth_above_input);
      sKeys.put("layout/auth_below_input_0", LayoutIds.auth_below_input);
      sKeys.put("layout/auth_password_input_layout_0", LayoutIds.auth_password_input_layout);
      sKeys.put("layout/authentication_have_an_account_0", LayoutIds.authentication_have_an_account);
      sKeys.put("layout/onboarding_terms_and_condition_0", LayoutIds.onboarding_terms_and_condition);
      // From here the single-view layouts follow in alphabetical order, the same order as the
      // local numbers.
      sKeys.put("layout/activity_bottom_navigation_0", LayoutIds.activity_bottom_navigation);
      sKeys.put("layout/activity_channel_picker_0", LayoutIds.activity_channel_picker);
      sKeys.put("layout/activity_content_list_0", LayoutIds.activity_content_list);
      sKeys.put("layout/activity_delete_account_0", LayoutIds.activity_delete_account);
      sKeys.put("layout/activity_forgot_password_view_0", LayoutIds.activity_forgot_password_view);
      sKeys.put("layout/activity_item_list_0", LayoutIds.activity_item_list);
      sKeys.put("layout/activity_my_plan_0", LayoutIds.activity_my_plan);
      sKeys.put("layout/activity_new_authentication_0", LayoutIds.activity_new_authentication);
      sKeys.put("layout/activity_player_layout_0", LayoutIds.activity_player_layout);
      sKeys.put("layout/activity_search_0", LayoutIds.activity_search);
      sKeys.put("layout/activity_setting_tvod_0", LayoutIds.activity_setting_tvod);
      sKeys.put("layout/activity_settings_0", LayoutIds.activity_settings);
      sKeys.put("layout/activity_single_fragment_0", LayoutIds.activity_single_fragment);
      sKeys.put("layout/activity_splash_0", LayoutIds.activity_splash);
      sKeys.put("layout/activity_verification_qrcode_0", LayoutIds.activity_verification_qrcode);
      // Both tags of activity_viewable_view resolve to the same resource id; only bindFirstLayouts
      // distinguishes them when choosing the binding class.
      sKeys.put("layout-land/activity_viewable_view_0", LayoutIds.activity_viewable_view);
      sKeys.put("layout/activity_viewable_view_0", LayoutIds.activity_viewable_view);
      sKeys.put("layout/activity_webview_layout_0", LayoutIds.activity_webview_layout);
      sKeys.put("layout/activity_welcome_layout_0", LayoutIds.activity_welcome_layout);
      sKeys.put("layout/ads_overlay_0", LayoutIds.ads_overlay);
      sKeys.put("layout/auth_activity_0", LayoutIds.auth_activity);
      sKeys.put("layout/auth_checkbox_input_layout_0", LayoutIds.auth_checkbox_input_layout);
      sKeys.put("layout/auth_forgot_password_lable_0", LayoutIds.auth_forgot_password_lable);
      sKeys.put("layout/auth_login_identifier_lable_0", LayoutIds.auth_login_identifier_lable);
      sKeys.put("layout/auth_picker_input_layout_0", LayoutIds.auth_picker_input_layout);
      sKeys.put("layout/auth_signin_providers_0", LayoutIds.auth_signin_providers);
      sKeys.put("layout/auth_text_input_layout_0", LayoutIds.auth_text_input_layout);
      sKeys.put("layout/channel_picker_grid_item_0", LayoutIds.channel_picker_grid_item);
      // The sw600dp tag and the default tag of channel_picker_top both map to
      // LayoutIds.channel_picker_top.
      sKeys.put("layout-sw600dp/channel_picker_top_0", LayoutIds.channel_picker_top);
      sKeys.put("layout/channel_picker_top_0", LayoutIds.channel_picker_top);
      sKeys.put("layout/circle_logo_layout_0", LayoutIds.circle_logo_layout);
      sKeys.put("layout/circle_logo_layout_light_0", LayoutIds.circle_logo_layout_light);
      sKeys.put("layout/details_header_metadata_0", LayoutIds.details_header_metadata);
      sKeys.put("layout/dialog_audio_subtitle_track_picker_0", LayoutIds.dialog_audio_subtitle_track_picker);
      sKeys.put("layout/dialog_email_input_0", LayoutIds.dialog_email_input);
      sKeys.put("layout/dialog_promo_banner_layout_0", LayoutIds.dialog_promo_banner_layout);
      sKeys.put("layout/dialog_register_terms_0", LayoutIds.dialog_register_terms);
      sKeys.put("layout/fragment_confirmation_dialog_0", LayoutIds.fragment_confirmation_dialog);
      sKeys.put("layout/fragment_epg_view_0", LayoutIds.fragment_epg_view);
      sKeys.put("layout/fragment_iap_0", LayoutIds.fragment_iap);
      sKeys.put("layout/fragment_player_0", LayoutIds.fragment_player);
      sKeys.put("layout/fragment_search_0", LayoutIds.fragment_search);
      sKeys.put("layout/fragment_settings_layout_0", LayoutIds.fragment_settings_layout);
      sKeys.put("layout/fragment_start_page_0", LayoutIds.fragment_start_page);
      sKeys.put("layout/fragment_webview_0", LayoutIds.fragment_webview);
      sKeys.put("layout/layout_ads_skip_button_0", LayoutIds.layout_ads_skip_button);
      sKeys.put("layout/layout_channel_picker_footer_0", LayoutIds.layout_channel_picker_footer);
      sKeys.put("layout/layout_details_info_live_thumb_0", LayoutIds.layout_details_info_live_thumb);
      sKeys.put("layout/layout_featured_metadata_0", LayoutIds.layout_featured_metadata);
      sKeys.put("layout/layout_loading_0", LayoutIds.layout_loading);
      sKeys.put("layout/layout_login_button_0", LayoutIds.layout_login_button);
      sKeys.put("layout/layout_overlay_prompt_0", LayoutIds.layout_overlay_prompt);
      sKeys.put("layout/layout_search_filter_0", LayoutIds.layout_search_filter);
      sKeys.put("layout/layout_search_history_0", LayoutIds.layout_search_history);
      sKeys.put("layout/layout_search_input_0", LayoutIds.layout_search_input);
      sKeys.put("layout/layout_search_results_0", LayoutIds.layout_search_results);
      sKeys.put("layout/layout_settings_section_about_0", LayoutIds.layout_settings_section_about);
      sKeys.put("layout/layout_settings_section_general_0", LayoutIds.layout_settings_section_general);
      sKeys.put("layout/layout_settings_section_help_0", LayoutIds.layout_settings_section_help);
      sKeys.put("layout/layout_settings_section_iap_0", LayoutIds.layout_settings_section_iap);
      sKeys.put("layout/layout_toolbar_0", LayoutIds.layout_toolbar);
      sKeys.put("layout/layout_view_types_0", LayoutIds.layout_view_types);
      sKeys.put("layout/layout_vod_info_thumb_0", LayoutIds.layout_vod_info_thumb);
      sKeys.put("layout/layout_vod_info_top_text_0", LayoutIds.layout_vod_info_top_text);
      sKeys.put("layout/mamo_input_email_layout_0", LayoutIds.mamo_input_email_layout);
      sKeys.put("layout/mamo_input_name_layout_0", LayoutIds.mamo_input_name_layout);
      sKeys.put("layout/mamo_input_password_layout_0", LayoutIds.mamo_input_password_layout);
      sKeys.put("layout/mamo_input_spinner_gender_layout_0", LayoutIds.mamo_input_spinner_gender_layout);
      sKeys.put("layout/mamo_input_year_of_birth_layout_0", LayoutIds.mamo_input_year_of_birth_layout);
      sKeys.put("layout/my_plan_recycler_item_view_0", LayoutIds.my_plan_recycler_item_view);
      sKeys.put("layout/partner_config_failed_0", LayoutIds.partner_config_failed);
      sKeys.put("layout/player_overlay_seek_controls_layout_0", LayoutIds.player_overlay_seek_controls_layout);
      sKeys.put("layout/player_overlay_seek_position_layout_0", LayoutIds.player_overlay_seek_position_layout);
      sKeys.put("layout/register_spinner_item_0", LayoutIds.register_spinner_item);
      sKeys.put("layout/retry_view_layout_0", LayoutIds.retry_view_layout);
      sKeys.put("layout/row_curated_content_poster_item_0", LayoutIds.row_curated_content_poster_item);
      sKeys.put("layout/row_external_link_view_0", LayoutIds.row_external_link_view);
      sKeys.put("layout/row_featured_item_0", LayoutIds.row_featured_item);
      // This is the second tag for row_featured_item, mapping to the same id as the default tag
      // just above.
      sKeys.put("layout-land/row_featured_item_0", LayoutIds.row_featured_item);
      sKeys.put("layout/row_genre_item_0", LayoutIds.row_genre_item);
      sKeys.put("layout/row_genre_list_item_0", LayoutIds.row_genre_list_item);
      sKeys.put("layout/row_item_list_recycler_item_view_0", LayoutIds.row_item_list_recycler_item_view);
      sKeys.put("layout/row_package_0", LayoutIds.row_package);
      sKeys.put("layout/row_player_zapping_item_0", LayoutIds.row_player_zapping_item);
      sKeys.put("layout/row_product_usp_0", LayoutIds.row_product_usp);
      sKeys.put("layout/row_related_content_header_0", LayoutIds.row_related_content_header);
      sKeys.put("layout/row_related_content_poster_item_0", LayoutIds.row_related_content_poster_item);
      sKeys.put("layout/row_search_history_item_0", LayoutIds.row_search_history_item);
      sKeys.put("layout/row_search_item_show_more_0", LayoutIds.row_search_item_show_more);
      sKeys.put("layout/row_search_result_channel_0", LayoutIds.row_search_result_channel);
      sKeys.put("layout/row_search_result_header_0", LayoutIds.row_search_result_header);
      sKeys.put("layout/row_search_result_item_grid_0", LayoutIds.row_search_result_item_grid);
      sKeys.put("layout/row_search_result_item_list_0", LayoutIds.row_search_result_item_list);
      sKeys.put("layout/row_search_section_item_0", LayoutIds.row_search_section_item);
      sKeys.put("layout/row_signin_provider_0", LayoutIds.row_signin_provider);
      sKeys.put("layout/row_sixteennine_item_0", LayoutIds.row_sixteennine_item);
      sKeys.put("layout/row_sixteennine_see_all_item_0", LayoutIds.row_sixteennine_see_all_item);
      sKeys.put("layout/row_start_page_feature_0", LayoutIds.row_start_page_feature);
      sKeys.put("layout/row_upcomming_item_0", LayoutIds.row_upcomming_item);
      sKeys.put("layout/row_watchlist_recycler_item_grid_0", LayoutIds.row_watchlist_recycler_item_grid);
      sKeys.put("layout/row_watchlist_recycler_item_list_0", LayoutIds.row_watchlist_recycler_item_list);
      sKeys.put("layout/row_watchlist_see_all_item_0", LayoutIds.row_watchlist_see_all_item);
      sKeys.put("layout/row_webview_item_0", LayoutIds.row_webview_item);
      sKeys.put("layout/setting_tvod_item_0", LayoutIds.setting_tvod_item);
      sKeys.put("layout/sku_detail_item_0", LayoutIds.sku_detail_item);
      sKeys.put("layout/tab_root_navigation_0", LayoutIds.tab_root_navigation);
      sKeys.put("layout/tv_schedule_broadcast_row_0", LayoutIds.tv_schedule_broadcast_row);
      sKeys.put("layout/view_clickable_cast_0", LayoutIds.view_clickable_cast);
      sKeys.put("layout/view_floating_action_item_0", LayoutIds.view_floating_action_item);
      sKeys.put("layout/view_integration_switch_0", LayoutIds.view_integration_switch);
      sKeys.put("layout/view_next_episode_overlay_view_0", LayoutIds.view_next_episode_overlay_view);
      sKeys.put("layout/view_player_controls_0", LayoutIds.view_player_controls);
      sKeys.put("layout/view_player_error_0", LayoutIds.view_player_error);
      sKeys.put("layout/view_player_media_selection_0", LayoutIds.view_player_media_selection);
      sKeys.put("layout/view_player_overlay_0", LayoutIds.view_player_overlay);
      // view_player_overlay's landscape tag also maps to its single resource id, and
      // bindThirdLayouts builds the same binding class for either tag.
      sKeys.put("layout-land/view_player_overlay_0", LayoutIds.view_player_overlay);
      sKeys.put("layout/view_player_zapping_0", LayoutIds.view_player_zapping);
      sKeys.put("layout/view_request_status_0", LayoutIds.view_request_status);
      sKeys.put("layout/view_search_filter_breadcrumb_0", LayoutIds.view_search_filter_breadcrumb);
      sKeys.put("layout/view_search_view_type_button_0", LayoutIds.view_search_view_type_button);
      sKeys.put("layout/view_settings_separator_0", LayoutIds.view_settings_separator);
      sKeys.put("layout/viewable_action_download_section_0", LayoutIds.viewable_action_download_section);
      sKeys.put("layout/viewable_action_share_section_0", LayoutIds.viewable_action_share_section);
      sKeys.put("layout/viewable_action_trailer_section_0", LayoutIds.viewable_action_trailer_section);
      sKeys.put("layout/viewable_action_watchlist_section_0", LayoutIds.viewable_action_watchlist_section);
      sKeys.put("layout/viewable_actions_section_0", LayoutIds.viewable_actions_section);
      sKeys.put("layout/viewable_auth_blocker_section_0", LayoutIds.viewable_auth_blocker_section);
      sKeys.put("layout/viewable_content_0", LayoutIds.viewable_content);
      sKeys.put("layout/viewable_header_image_section_0", LayoutIds.viewable_header_image_section);
      sKeys.put("layout/viewable_header_play_button_0", LayoutIds.viewable_header_play_button);
      sKeys.put("layout/viewable_iap_purchase_button_0", LayoutIds.viewable_iap_purchase_button);
      sKeys.put("layout/viewable_more_actions_section_0", LayoutIds.viewable_more_actions_section);
      sKeys.put("layout/viewable_simple_metadata_poster_view_0", LayoutIds.viewable_simple_metadata_poster_view);
      sKeys.put("layout/viewable_simple_metadata_section_0", LayoutIds.viewable_simple_metadata_section);
      sKeys.put("layout/viewable_tab_about_0", LayoutIds.viewable_tab_about);
      sKeys.put("layout/viewable_tab_curated_collection_0", LayoutIds.viewable_tab_curated_collection);
      sKeys.put("layout/viewable_tab_episode_0", LayoutIds.viewable_tab_episode);
      sKeys.put("layout/viewable_tab_tv_schedule_0", LayoutIds.viewable_tab_tv_schedule);
      sKeys.put("layout/viewable_tab_webview_0", LayoutIds.viewable_tab_webview);
      sKeys.put("layout/viewable_tabs_section_0", LayoutIds.viewable_tabs_section);
      sKeys.put("layout/viewable_toolbar_0", LayoutIds.viewable_toolbar);
      sKeys.put("layout/viewable_view_about_tab_extra_info_0", LayoutIds.viewable_view_about_tab_extra_info);
      // This is the last of the 148 tags. A tag left out of this table makes getLayoutId return 0,
      // even when a bind method accepts that tag.
      sKeys.put("layout/viewable_view_show_episode_row_0", LayoutIds.viewable_view_show_episode_row);
    }
  }
}
