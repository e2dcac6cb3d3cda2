/*
 * Named int constants, one per style name, held in public non-final static fields and read through
 * the class name.
 */
package app.res.values;

/**
 * Entries are listed by name, but the values are not in that order, for example Base_BradatraTheme;
 * never derive one value from its neighbour.
 */
public abstract class style {
    
	public static int AppTheme = 2132017170;
	public static int AppTheme_AuthTheme = 2132017171;
	public static int AppTheme_PlayerFullscreenTheme = 2132017172;
	/**
	 * AuthButton here is an int, while styleable.AuthButton is an int array; code importing both
	 * classes must qualify the name.
	 */
	public static int AuthButton = 2132017173;
	public static int AuthProgressbar = 2132017175;
	public static int AuthProgressbarBase = 2132017176;
	public static int BaseInput = 2132017404;
	public static int BaseText = 2132017405;
	public static int Base_BradatraTheme = 2132017190;
	public static int BodyText = 2132017407;
	public static int CaptionText = 2132017410;
	public static int CenteredSmallText = 2132017417;
	public static int DisplayText = 2132017430;
	public static int FocusableSubheaderText = 2132017483;
	public static int HeadlineText = 2132017490;
	public static int BradatraTheme_Dark = 2132017493;
	public static int BradatraTheme_Fullscreen = 2132017494;
	public static int BradatraTheme_Light = 2132017495;
	public static int BradatraTheme_V7_Dark = 2132017498;
	public static int BradatraTheme_V7_Light = 2132017499;
	public static int BradatraToolBar = 2132017500;
	public static int BradatraToolBarLight = 2132017501;
	public static int PlayerLiveEventIndicator = 2132017546;
	public static int PlayerLiveIndicator = 2132017547;
	public static int PopupMenuTextAppearance_Dark = 2132017553;
	public static int PopupMenuTextAppearance_Light = 2132017554;
	public static int SmallText = 2132017611;
	public static int SubheaderText = 2132017617;
	public static int SubheaderTextBold = 2132017618;
	public static int TitleText = 2132017906;
}
