/*
 * Connects the search view to the model. Each call gets a Flowable from the model and passes it to
 * the inherited execution. The callback forwards each delivered result to mView together with the
 * caller's type tag.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.ApplicationSearchContract;
import com.lanberix.assistant.mvp.model.ApplicationSearchModel;
import com.drasalia.basecommonlib.base.SyvimexPresenter;

import java.util.Map;

public class ApplicationSearchPresenter extends SyvimexPresenter<ApplicationSearchContract.View> implements ApplicationSearchContract.Presenter {
    private ApplicationSearchContract.Model model;

    public ApplicationSearchPresenter() {
        model=new ApplicationSearchModel();
    }

    @Override
    public void getSearchData(Map<String, Object> params, String type) {
        // The lambda captures type so that setSearchData can tell prompt results from full search
        // results.
        execution(model.getSearchData(params),obj-> mView.setSearchData(obj,type));
    }
}
