/*
 * Declares the Retrofit calls for browsing content: a viewable asset by id, a show, category
 * lists, content groups, raw query metadata and search. Most calls carry a @ResponseConverter
 * naming the converter class paired with that call's declared result type; fetchFullShow and
 * fetchMetadata carry none. Calls taking a @Url argument go to the URL given by the caller instead
 * of a fixed path.
 */
package com.bradatra.api.service.browse;

import com.bradatra.api.base.ResponseConverter;
import com.bradatra.api.base.request.ApiRequest;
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

public interface BrowseService {

    /**
     * Shared with RxBrowseService; the search path is instead written out literally in both
     * interfaces, so a change to it must be made in both places.
     */
    String PATH_QUERY = "nibble/v1/query";
    String PATH_VIEWABLE = "nibble/v1/viewable/{assetId}";

    @ResponseConverter(AssetItemConverter.class)
    @GET(PATH_VIEWABLE)
    ApiRequest<AssetItem> fetchAssetItem(
            @Path("assetId") String assetId);

    @GET
    ApiRequest<Show> fetchFullShow(@Url String url);

    @ResponseConverter(MainCategoriesConverter.class)
    @GET
    ApiRequest<List<CategoryItem>> fetchMainCategories(@Url String url);

    @ResponseConverter(CategoriesConverter.class)
    @GET
    ApiRequest<List<CategoryItem>> fetchCategoryGroup(@Url String url);

    @ResponseConverter(ContentGroupsConverter.class)
    @GET
    ApiRequest<List<ContentGroupItem>> fetchContentGroups(@Url String url);

    @ResponseConverter(ContentGroupItemConverter.class)
    @GET
    ApiRequest<ContentGroupItem> fetchCategoryContent(@Url String url);

    /**
     * Same as the one-argument overload but appends size as a query parameter, for example size=20
     * on the given URL.
     */
    @ResponseConverter(ContentGroupItemConverter.class)
    @GET
    ApiRequest<ContentGroupItem> fetchCategoryContent(@Url String url,
            @Query("size") int size);

    /**
     * Returns the body as a raw Gson JsonObject with no converter, leaving parsing to the caller;
     * queryId is sent as q.
     */
    @GET(PATH_QUERY)
    ApiRequest<JsonObject> fetchMetadata(
            @Query("q") String queryId);

    @ResponseConverter(SearchResponseConverter.class)
    @GET("nibble/v1/search")
    ApiRequest<SearchResponse> search(
            @Query("q") String query);

    @ResponseConverter(SearchResponseConverter.class)
    @GET
    ApiRequest<SearchResponse> searchByUrl(
            @Url String url);

}
