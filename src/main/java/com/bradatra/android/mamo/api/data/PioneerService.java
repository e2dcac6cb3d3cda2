/*
 * Declares a generic request call whose Observable emits values of the class passed as cls, plus a
 * call that fetches the partner configuration as an Rx Observable.
 */
package com.bradatra.android.mamo.api.data;

import com.bradatra.android.mamo.api.model.PartnerConfig;

import rx.Observable;

public interface PioneerService {

    <T> Observable<T> pioneerRequest(
            String key,
            String message,
            String secret,
            String salt,
            String sig,
            Class<T> cls,
            String version,
            String endPoint,
            String userName);

    Observable<PartnerConfig> getPartnerConfig();
}
