package com.drasalia.basecommonlib.bean;

import java.util.List;

/** Promotion earnings detail. */
public class IncomeDetailBean {
    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    public static class Record {
        private String remark;
        private int amount;
        private String createTime;

        public String getRemark() {
            return remark;
        }

        public int getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
