/*
 * Builds nested maps step by step. openSection descends into a named child map and creates it if
 * absent, addValue writes into the current map, and closeSection returns to the parent through a
 * stack. Calls to openSection and closeSection must pair up. build returns the live root map,
 * which newDocument clears.
 */
package com.evberen.common.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class HashMapTreeBuilder {

    private Map<String, Object> result = new LinkedHashMap<>();
    private Map<String, Object> cursor;
    private Stack<Map<String, Object>> sectionStack = new Stack<>();

    public HashMapTreeBuilder() {
        newDocument();
    }
    
    public void newDocument() {
        result.clear();
        sectionStack.clear();
        cursor = result;
    }

    public Map<String, Object> build() {
        return result;
    }

    public int getSectionValuesCount() {
        return cursor.size();
    }

    @SuppressWarnings("unchecked")
    public void openSection(String name) {
        Map<String, Object> sectionMap;
        if(cursor.containsKey(name)) {
            // Reopening an existing name reuses that map, so new values merge into it instead of
            // replacing it.
            sectionMap = (Map<String, Object>) cursor.get(name);
        } else {
            sectionMap = new HashMap<>();
            cursor.put(name, sectionMap);
        }
        sectionStack.push(cursor);
        cursor = sectionMap;
    }

    public void closeSection() {
        Map<String, Object> cursorParent = sectionStack.pop();
        this.cursor = cursorParent;
    }

    public void addValue(String name, Object value) {
        cursor.put(name, value);
    }

}
