/*
 * Supplies search results by passing the parameter map unchanged to the user API of the shared
 * request client. It returns that Flowable directly, with no caching, mapping or error handling
 * here.
 */
package com.lanberix.assistant.mvp.model;

import com.lanberix.assistant.mvp.contract.ApplicationSearchContract;
import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class ApplicationSearchModel implements ApplicationSearchContract.Model {
    @Override
    public Flowable<DataObject<List<SearchBean>>> getSearchData(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getSearchData(params);
    }
}
