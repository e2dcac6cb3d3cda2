package app.resources4;

/**
 * Copies R.bool ids into static fields that are not final.
 */
public abstract class BoolResIds {
	
	public static int isTablet = R.bool.isTablet;
}
