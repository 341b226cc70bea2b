package com.drasalia.basecommonlib.bean;

import java.util.List;

/** A help category with its entries. */
public class HelpBean {
    private List<Object> helpCenterVos;

    public List<Object> getHelpCenterVos() {
        return helpCenterVos;
    }
}
