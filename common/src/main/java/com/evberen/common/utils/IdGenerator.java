/*
 * Keeps named counters in a map, with a null key for the default counter. nextUniqueId increments
 * the counter and stores it, popNextUniqueId computes the next value without storing it, and
 * currentUniqueId reads the current value. Unknown names start at DEFAULT_START_ID, so the first
 * id issued is 1.
 */
package com.evberen.common.utils;

import java.util.HashMap;
import java.util.Map;

public final class IdGenerator {

    public static final long DEFAULT_START_ID = 0L;
    private Map<String, Long> generators = new HashMap<>();

    public IdGenerator() {
        generators.put(null, DEFAULT_START_ID);
        resetAll();
    }

    public long nextUniqueId() {
        return nextUniqueId(null);
    }

    public long nextUniqueId(String counterId) {
        Long lastId = getValue(counterId);
        setValue(counterId, ++lastId);
        return lastId;
    }

    public long popNextUniqueId(String counterId) {
        Long lastId = getValue(counterId);
        return ++lastId;
    }

    public long currentUniqueId(String counterId) {
        return getValue(counterId);
    }

    public void resetAll() {
        // Only counters already present in the map are reset here; names never used read as
        // DEFAULT_START_ID through getValue anyway.
        for (String s : generators.keySet()) {
            setValue(s, IdGenerator.DEFAULT_START_ID);
        }
    }

    private Long getValue(String counterId) {
        Long lastId = generators.get(counterId);
        if(lastId == null)
            lastId = IdGenerator.DEFAULT_START_ID;
        return lastId;
    }

    private void setValue(String id, long value) {
        generators.put(id, value);
    }

}
