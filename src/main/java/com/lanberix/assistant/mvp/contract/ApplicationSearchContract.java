/*
 * Groups the three roles of the search feature. Model turns a parameter map into a Flowable of
 * results, and Presenter takes the same map plus a type tag. View receives each result with that
 * tag passed back unchanged.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.SyvimexView;
import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface ApplicationSearchContract {

    interface Model{
        Flowable<DataObject<List<SearchBean>>> getSearchData(Map<String,Object> params);

    }
    interface View extends SyvimexView{
        void setSearchData(DataObject<List<SearchBean>> object,String type);
    }
    interface Presenter{
        void getSearchData(Map<String,Object> params, String type);
    }
}
