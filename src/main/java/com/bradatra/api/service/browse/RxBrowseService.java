/*
 * Mirrors BrowseService call for call, with the same converters, paths and parameters, but each
 * method returns an RxJava Observable instead of an ApiRequest. The viewable and query paths come
 * from BrowseService constants so the two stay in step, while the search path is a literal
 * repeated from there.
 */
package com.bradatra.api.service.browse;

import com.bradatra.api.base.ResponseConverter;
import com.bradatra.api.service.browse.model.CategoryItem;
import com.bradatra.api.service.browse.model.ContentGroupItem;
import com.bradatra.api.service.browse.model.SearchResponse;
import com.bradatra.api.service.browse.model.content_items.AssetItem;
import com.bradatra.api.service.browse.model.content_items.Show;
import com.bradatra.api.service.browse.model.internal.converter.AssetItemConverter;
import com.bradatra.api.service.browse.model.internal.converter.CategoriesConverter;
import com.bradatra.api.service.browse.model.internal.converter.ContentGroupItemConverter;
import com.bradatra.api.service.browse.model.internal.converter.ContentGroupsConverter;
import com.bradatra.api.service.browse.model.internal.converter.MainCategoriesConverter;
import com.bradatra.api.service.browse.model.internal.converter.SearchResponseConverter;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RxBrowseService {

    /**
     * Converter and path match BrowseService.fetchAssetItem so both call styles yield the same
     * AssetItem.
     */
    @ResponseConverter(AssetItemConverter.class)
    @GET(BrowseService.PATH_VIEWABLE)
    Observable<AssetItem> fetchAssetItem(
            @Path("assetId") String assetId);

    @GET
    Observable<Show> fetchFullShow(@Url String url);

    @ResponseConverter(MainCategoriesConverter.class)
    @GET
    Observable<List<CategoryItem>> fetchMainCategories(@Url String url);

    @ResponseConverter(CategoriesConverter.class)
    @GET
    Observable<List<CategoryItem>> fetchCategoryGroup(@Url String url);

    @ResponseConverter(ContentGroupsConverter.class)
    @GET
    Observable<List<ContentGroupItem>> fetchContentGroups(@Url String url);

    @ResponseConverter(ContentGroupItemConverter.class)
    @GET
    Observable<ContentGroupItem> fetchCategoryContent(@Url String url);

    @ResponseConverter(ContentGroupItemConverter.class)
    @GET
    Observable<ContentGroupItem> fetchCategoryContent(@Url String url,
            @Query("size") int size);

    /**
     * The argument is named templateId here but is sent as the same q query parameter as
     * BrowseService.fetchMetadata.
     */
    @GET(BrowseService.PATH_QUERY)
    Observable<JsonObject> fetchMetadata(
            @Query("q") String templateId);

    @ResponseConverter(SearchResponseConverter.class)
    @GET("nibble/v1/search")
    Observable<SearchResponse> search(
            @Query("q") String query);

    /**
     * Takes a full search URL instead of a query string and parses the result with the same
     * converter as search.
     */
    @ResponseConverter(SearchResponseConverter.class)
    @GET
    Observable<SearchResponse> searchByUrl(
            @Url String url);

}
