package com.drasalia.basecommonlib.entity;

/** The envelope of every backend answer: status 1 is success, msg the server's message. */
public class DataObject<T> {
    private int status;
    private String msg;
    private T content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
