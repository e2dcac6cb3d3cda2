/*
 * Three named int constants: one base entry plus dev and prod variants with consecutive values.
 */
package app.res.values;

public abstract class raw {
    
	public static int com_google_android_gms_fonts_certs = 2130903043;
	public static int com_google_android_gms_fonts_certs_dev = 2130903044;
	public static int com_google_android_gms_fonts_certs_prod = 2130903045;
}
