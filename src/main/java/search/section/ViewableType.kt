/*
 * The four kinds of search, each pairing the string sent in queries with a string resource id;
 * values() lists them in the order declared.
 */
package search.section

import app.res.values.StringResourceIds

/**
 * The kinds of viewable that search asks for one by one: key is the kind sent to the search query,
 * labelResId the filter's and the result section's title.
 */
enum class ViewableType(val key: String, val labelResId: Int) {
    MOVIE("movie", StringResourceIds.search_filter_movies),
    SHOW("show", StringResourceIds.search_filter_shows),
    PROGRAM("program", StringResourceIds.search_filter_programs),
    CHANNEL("channel", StringResourceIds.search_filter_channels)
}
