package com.zaldetec.kaifaban.guagua.adapter;

/** A tap on a list item, with the item. */
public interface ClickInterface<T> {
    void onClick(T t);
}
