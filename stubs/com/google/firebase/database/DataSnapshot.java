// Stand-in for Firebase Realtime Database (not served): the data at a path, mapped onto the app's
// model classes; null when the path holds nothing or the data does not fit the class.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DataSnapshot {
    private final JsonNode node;

    DataSnapshot(JsonNode node) {
        this.node = node;
    }

    public boolean exists() {
        return node != null && !node.isNull();
    }

    /**
     * Jackson's StandInDatabase.MAPPER does the mapping here, not Firebase's own class mapper, so
     * Jackson's naming and annotation rules apply.
     */
    public <T> T getValue(Class<T> type) {
        return convert(type);
    }

    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        Type type = ((ParameterizedType) indicator.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return convert(type);
    }

    private <T> T convert(Type type) {
        if (!exists()) {
            return null;
        }
        try {
            return StandInDatabase.MAPPER.readerFor(StandInDatabase.MAPPER.getTypeFactory().constructType(type)).readValue(node);
        } catch (Exception e) {
            throw new DatabaseException("Failed to convert value to " + type, e);
        }
    }
}
