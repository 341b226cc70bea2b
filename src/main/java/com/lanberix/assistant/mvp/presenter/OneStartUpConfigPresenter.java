package com.lanberix.assistant.mvp.presenter;

import java.util.Map;

/** The one-key start's settings load the same columns. */
public class OneStartUpConfigPresenter extends WoolColumnPresenter {

    public void loadColumns(Map<String, Object> params, int columnType, boolean showLoading) {
        getWoolColumns(params, columnType, showLoading);
    }
}
