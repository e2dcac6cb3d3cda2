package app.res.values;

/**
 * Fields are not final, so they are not compile-time constants and cannot serve as switch case
 * labels.
 */
public abstract class anim {
    
	public static int slide_from_right = 2130772004;
	public static int slide_to_right = 2130772010;
}
