/*
 * Two named int constants for EPG loading, one for days back and one for days forward.
 */
package app.res.values;

public abstract class integer {
    
	public static int epg_load_days_back = 2131492874;
	public static int epg_load_days_forward = 2131492875;
}
