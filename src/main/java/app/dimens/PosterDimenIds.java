/*
 * Copies four small poster and episode-poster width and height ids from R.dimen into mutable
 * static fields.
 */
package app.dimens;

import com.bradatra.android.mamo.R;

public abstract class PosterDimenIds {
	
	public static int episode_poster_height_small = R.dimen.episode_poster_height_small;

	public static int episode_poster_width_small = R.dimen.episode_poster_width_small;

	public static int poster_height_small = R.dimen.poster_height_small;

	public static int poster_width_small = R.dimen.poster_width_small;
}
