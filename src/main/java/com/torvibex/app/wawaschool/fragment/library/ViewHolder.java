package com.torvibex.app.wawaschool.fragment.library;

/**
 * Kept as a row view's tag: the data item the row currently shows.
 */
public class ViewHolder<T> {
    public T data;
}
