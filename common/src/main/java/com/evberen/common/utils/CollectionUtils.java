/*
 * Position-based list helpers: first and last items, equality checks against them, neighbours of
 * an index, and removal by one or many indexes. On an empty list the getters return null and the
 * checks return false. The neighbour lookups return null past either end.
 */
package com.evberen.common.utils;

import java.util.Collections;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() { }

    public static <T> T getFirstItem(List<T> list) {
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public static <T> T getLastItem(List<T> list) {
        if (list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * A null first item matches only a null node, so the check works on lists that hold nulls. An
     * empty list gives false even for a null node, which tells it apart from a list whose first
     * element is null.
     */
    public static <T> boolean isFirstItem(List<T> list, T node) {
        if (list.isEmpty()) {
            return false;
        }
        T firstItem = getFirstItem(list);
        if (firstItem != null) {
            return firstItem.equals(node);
        }
        return node == null;
    }

    public static <T> boolean isLastItem(List<T> list, T node) {
        if (list.isEmpty()) {
            return false;
        }
        T lastItem = getLastItem(list);
        if (lastItem != null) {
            return lastItem.equals(node);
        }
        return node == null;
    }

    public static <T> void removeLastItem(List<T> list) {
        int lastIndex = list.size() - 1;
        list.remove(lastIndex);
    }

    public static boolean isSideIndex(List<?> list, int index) {
        return (index == 0) || isLastIndex(list, index);
    }

    public static boolean isLastIndex(List<?> list, int index) {
        return list.size() - 1 == index;
    }

    public static <T> T getNext(List<T> list, int index) {
        T result;
        if (!isLastIndex(list, index)) {
            result = list.get(index + 1);
        } else {
            result = null;
        }
        return result;
    }

    public static <T> T getPrevious(List<T> list, int index) {
        T result;
        if(index > 0) {
            result = list.get(index - 1);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * The indexes are sorted descending before removal so that earlier removals don't shift the
     * later ones; for example, [1,3] removes index 3 and then index 1. The caller's indexes list
     * is reordered in place.
     */
    public static void removeAtIndexes(List<?> list, List<Integer> indexes) {
        Collections.sort(indexes);
        Collections.reverse(indexes);
        for (Integer idx : indexes) {
            list.remove((int) idx);
        }
    }

}
