/*
 * Retrofit GET and PUT on the same user path, each returning an RxJava Observable; userId fills
 * the {userId} segment and the UserUpdate is sent as the PUT body.
 */
package com.bradatra.api.service.user;

import com.bradatra.api.service.user.model.User;
import com.bradatra.api.service.user.model.UserUpdate;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface UserService {
    String PATH_USER = "user/v1/users/{userId}";

    @GET(PATH_USER) Observable<User> getUser(@Path("userId") String userId);

    @PUT(PATH_USER) Observable<Void> updateUser(@Path("userId") String userId, @Body UserUpdate userUpdate);
}
