/*
 * Named int constants grouped by prefix, such as auth, collection_ui, dialog_picker, parental
 * control and pin code digit, held in mutable static fields.
 */
package app.res.values;

public abstract class LayoutIds {
    
	public static int auth_button = 2131623988;
	public static int auth_checkbox_input_layout = 2131623989;
	public static int block_ui_button_view_row = 2131623998;
	public static int collection_ui_icon_row = 2131624014;
	public static int collection_ui_text_row = 2131624015;
	public static int dialog_parental_control = 2131624040;
	public static int dialog_picker = 2131624041;
	public static int dialog_picker_row = 2131624042;
	public static int layout_parental_control = 2131624078;
	public static int view_pin_code_digit = 2131624314;
}
