/*
 * Declares an index-addressed element sequence with reads, in-place updates and conversions; add,
 * simpleAdd, reverse, insert and subArray return an ArrayProvider, so calls can be chained.
 */
package com.fr.stable;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 有序列表
 */
public interface ArrayProvider<T> {

    Object[] asObjects();

    T elementAt(int index);

    int length();

    Iterator<T> iterator();

    void removeElement(int i);

    void setElement(int i, T attach);

    ArrayProvider<T> add(T obj);

    ArrayProvider<T> simpleAdd(T obj);

    List<T> toList();

    ArrayProvider<T> reverse();

    ArrayProvider<T> insert(T obj, int index);

    ArrayProvider<T> subArray(int fromIndex, int toIndex);

    Set<T> toSet();
}
