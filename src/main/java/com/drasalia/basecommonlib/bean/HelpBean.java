package com.drasalia.basecommonlib.bean;

import java.util.List;

/** A help category with its entries. */
public class HelpBean {
    private String name;
    private List<HelpEntry> helpCenterVos;

    public String getName() {
        return name;
    }

    public List<HelpEntry> getHelpCenterVos() {
        return helpCenterVos;
    }

    /** One question of a category and its answer. */
    public static class HelpEntry {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
