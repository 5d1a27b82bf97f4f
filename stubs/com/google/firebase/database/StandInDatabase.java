// Stand-in for Firebase Realtime Database (not served): the whole database is one JSON document,
// read from the file that the system property "snvpn.firebase.database" names. Read again on every
// query, so a changed file is seen at once; with no setting or no file, every query is cancelled.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

final class StandInDatabase {
    static final String SETTING = "snvpn.firebase.database";
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private StandInDatabase() {
    }

    static JsonNode read(String path) throws IOException {
        String file = System.getProperty(SETTING);
        if (file == null || !new File(file).isFile()) {
            throw new IOException("no database file: set " + SETTING);
        }
        JsonNode node = MAPPER.readTree(new File(file));
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node == null ? null : node.get(key);
            }
        }
        return node;
    }
}
