/*
 * Stores analytics events as one JSON file per event in a dot-named directory under the app's
 * external files dir, and reads them back. saveEvents and markEvent write through serializeEvent
 * and saveEvent. loadEvents and markEvent read through readEvent and parseEvent, which rebuild
 * each event and its visitor profile. fileForId locates every file, so an event's id decides which
 * file is overwritten, marked or deleted. The public methods synchronize on this store, and errors
 * go to the ErrorReporter instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStore {

    /**
     * Resolved against the external files dir; every event file inside it also has a dot-prefixed
     * name.
     */
    private static final String storageDirName = ".seoul" + File.separator;

    private Context context;
    private ErrorReporter logger;

    public EventStore(Context context, ErrorReporter logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Builds
     * {"visitor":{cookie,properties},"event":{createdTime,eventName,id,properties},"sending":flag}
     * as a single-line string. It returns null when any put throws JSONException, and saveEvent
     * treats that null as nothing to save.
     */
    private String serializeEvent(StoredEvent storedEvent) {
        String data = null;

        try {
            final JSONObject serialized = new JSONObject();
            JSONObject visitorProperties;

            final JSONObject event = new JSONObject();

            final AnalyticsEvent analyticsEvent = storedEvent.getEvent();

            event.put("createdTime", analyticsEvent.getCreatedTime());

            event.put("eventName", analyticsEvent.getEventName());
            event.put("id", analyticsEvent.getId());

            final JSONObject eventProperties = new JSONObject();

            for (Map.Entry<String, String> propEntry : analyticsEvent
                    .getProperties()
                    .entrySet()) {
                eventProperties.put(propEntry.getKey(), propEntry.getValue());
            }

            event.put("properties", eventProperties);

            final JSONObject visitor = new JSONObject();

            UserProfileData userProfileData = storedEvent.getUserProfile();

            visitor.put("cookie", userProfileData.getCookie());

            visitorProperties = new JSONObject();

            for (Map.Entry<String, String> userDataPropertyEntry : userProfileData
                    .getProperties()
                    .entrySet()) {
                visitorProperties.put(userDataPropertyEntry.getKey(), userDataPropertyEntry.getValue());
            }

            visitor.put("properties", visitorProperties);

            serialized.put("visitor", visitor);
            serialized.put("event", event);

            serialized.put("sending", storedEvent.isSending());

            data = serialized.toString();
        } catch (JSONException e) {
            logger.error("Error. Can`t convert to JSON event: " + storedEvent.toString(), e);
        }

        return data;
    }

    /**
     * Re-reads the stored copy rather than using the given object, so only the sending flag
     * changes and the rest is written back as parsed. A missing or unparsable file makes readEvent
     * return null, and then nothing is written.
     */
    public synchronized void markEvent(StoredEvent event, boolean flag) {
        try {
            StoredEvent storedEvent = readEvent(fileForId(event.getEvent().getId()));
            if (storedEvent != null) {
                storedEvent.setSending(flag);
                saveEvent(storedEvent);
            }
        } catch (FileNotFoundException e) {
            logger.error("Error. Can`t mark stored event", e);
        }
    }

    public synchronized void saveEvents(List<StoredEvent> storedEvents) {
        for (StoredEvent storedEvent : storedEvents) {
            saveEvent(storedEvent);
        }
    }

    private void saveEvent(StoredEvent storedEvent) {
        String eventJSON = serializeEvent(storedEvent);
        // A null result from serializeEvent also counts as empty and skips the write.
        if (TextUtils.isEmpty(eventJSON)) {
            logger.error("Error. JSON of event is empty. Can`t save this event");
            return;
        }


        try {
            File file = fileForId(storedEvent.getEvent().getId());

            if (!file.exists())
                file.createNewFile();

            // A FileWriter without append replaces the whole file, so saving the same event id
            // again overwrites the earlier record.
            FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());

            BufferedWriter buff = new BufferedWriter(fileWriter);
            buff.write(eventJSON);
            buff.close();

        } catch (Exception e) {
            logger.error("Error. Can`t save analytics events into cached store", e);
        }

    }

    /**
     * Joins the file's lines without separators; serializeEvent writes a single line, so nothing
     * is lost. On a read error eventJSON stays null, parseEvent fails on it, and the result is
     * null.
     */
    private StoredEvent readEvent(File eventFile) {
        String eventJSON = null;
        try {
            InputStream inputStream = new FileInputStream(eventFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String receiveString = "";
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }

            inputStream.close();
            eventJSON = stringBuilder.toString();
        } catch (FileNotFoundException ex) {
            logger.error("File " + eventFile.getAbsolutePath() + "not found: ", ex);

        } catch (IOException e) {
            logger.error("Can not read file: " + eventFile.getAbsolutePath(), e);
        }

        return parseEvent(eventJSON);
    }

    /**
     * Flattens every value to a string, turning nested arrays into Lists and objects into Maps
     * first. For example {"a":1,"b":[1,2]} gives a→"1" and b→"[1, 2]".
     */
    private Map<String, String> toStringMap(JSONObject json)
            throws JSONException {
        Map<String, String> dataMap = new HashMap<String, String>();
        for (Iterator<String> i = json.keys(); i.hasNext(); ) {
            String key = i.next();
            Object val = json.get(key);
            if (val instanceof JSONArray) {
                val = parseArray((JSONArray) val);
            } else if (val instanceof JSONObject) {
                val = toStringMap((JSONObject) val);
            }
            dataMap.put(key, val.toString());
        }
        return dataMap;
    }

    /**
     * A missing key, a wrong type or unparsable text, including a null string from readEvent, is
     * caught by the broad catch, logged, and gives null, which loadEvents skips.
     */
    private StoredEvent parseEvent(String eventJSON) {
        StoredEvent storedEvent = null;
        try {
            JSONObject json = new JSONObject(eventJSON);
            JSONObject visitorObject, eventObject;

            eventObject = json.getJSONObject("event");

            long createdTime = eventObject.getLong("id");
            String eventName = eventObject.getString("eventName");
            Map<String, String> properties = parseProperties(json
                    .getJSONObject("event")
                    .getJSONObject("properties"));

            AnalyticsEvent event = new AnalyticsEvent(eventName, properties, new Date(createdTime));

            UserProfileData userProfileData = new UserProfileData();

            visitorObject = json.getJSONObject("visitor");

            userProfileData.setCookie(visitorObject.getString("cookie"));
            Map<String, String> profileProperties = parseProperties(json.getJSONObject("visitor")
                    .getJSONObject("properties"));
            userProfileData.setProperties(profileProperties);

            storedEvent = new StoredEvent(event, userProfileData);
            storedEvent.setSending(json.getBoolean("sending"));

        } catch (Exception e) {
            logger.error("Could not parse stored malformed JSON: \"" + eventJSON + "\"", e);

        }
        return storedEvent;
    }

    /**
     * Runs on every file operation; the result of mkdirs is ignored, so an existing directory is
     * simply reused.
     */
    private File getStorageDir() {
        File extDir = context.getExternalFilesDir(null);

        File storageDir = new File(extDir, storageDirName);

        storageDir.mkdirs();

        return storageDir;
    }

    /**
     * The JSONObject.NULL sentinel gives an empty map instead of going through toStringMap.
     */
    private Map<String, String> parseProperties(JSONObject json)
            throws JSONException {
        Map<String, String> properties = new HashMap<>();
        if (json != JSONObject.NULL) {
            properties = toStringMap(json);
        }
        return properties;
    }

    /**
     * Uses the same recursion as toStringMap, but scalar elements keep their JSON values;
     * toStringMap later turns the finished list into one string.
     */
    private List<Object> parseArray(JSONArray array)
            throws JSONException {
        List<Object> list = new ArrayList<>();
        Object val;
        for (int i = 0; i < array.length(); i++) {
            val = array.get(i);
            if (val instanceof JSONArray) {
                val = parseArray((JSONArray) val);
            } else if (val instanceof JSONObject) {
                val = toStringMap((JSONObject) val);
            }
            list.add(val);
        }
        return list;
    }

    /**
     * Collects every regular file in the directory that parses. Subdirectories and malformed files
     * are left out, and the order is whatever listFiles returns.
     */
    public synchronized List<StoredEvent> loadEvents() {
        List<StoredEvent> result = Collections.synchronizedList(new LinkedList<StoredEvent>());

        File storageDir = getStorageDir();
        File[] files = storageDir.listFiles();
        // No readable storage directory: no stored events.
        if (files == null) {
            return result;
        }
        for (File f : files) {
            if (f.isFile()) {
                StoredEvent storedEvent = readEvent(f);
                if (storedEvent != null) {
                    result.add(storedEvent);
                }
            }
        }

        return result;
    }

    /**
     * True only if the file for this id existed and was removed; a missing file gives false.
     */
    public synchronized boolean deleteEvent(AnalyticsEvent event) {
        boolean result = false;
        try {
            result = fileForId(event.getId()).delete();
        } catch (FileNotFoundException e) {

        }

        return result;
    }

    /**
     * Maps an id to a dot-prefixed name, so id 42 becomes file ".42" in the storage directory.
     */
    private File fileForId(long id)
            throws FileNotFoundException {
        File storageDir = getStorageDir();
        return new File(storageDir, "." + String.valueOf(id));
    }
}
