/*
 * Named int constants looked up by field name; the names mix camelCase and underscores, for
 * example collectionUiText beside collection_ui_icon, so every reference must match the exact
 * spelling.
 */
package app.res.values;

public abstract class id {
    
	public static int authButtonLoadingIndicator = 2131427469;
	public static int authCheckboxErrorTv = 2131427470;
	public static int authInputCheckbox = 2131427476;
	public static int blockingUiButtonView = 2131427523;
	public static int button = 2131427552;
	public static int checkingPinLayout = 2131427596;
	public static int collectionUiText = 2131427619;
	public static int collection_ui_icon = 2131427620;
	public static int dialogPickerIv = 2131427724;
	public static int dialogPickerRecyclerView = 2131427725;
	public static int dialogPickerTitleTv = 2131427726;
	public static int forgotPin = 2131427908;
	public static int parentalControlLayout = 2131428306;
	public static int pickerEndTv = 2131428316;
	public static int pickerStartTv = 2131428318;
	public static int pinCodeLayout = 2131428320;
	public static int pinCodeMessageTv = 2131428321;
	public static int pinCodeView = 2131428322;
	public static int wrongPinCodeTextView = 2131428804;
}
