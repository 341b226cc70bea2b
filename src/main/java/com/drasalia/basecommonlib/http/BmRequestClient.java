package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;

/** The request client under the name the search screen uses; it hands on to ApiClient's service. */
public class BmRequestClient {
    private static final BmRequestClient INSTANCE = new BmRequestClient();

    public static BmRequestClient getInstance() {
        return INSTANCE;
    }

    public BoxAPIService getUserApi() {
        return ApiClient.getInstance().getService();
    }
}
