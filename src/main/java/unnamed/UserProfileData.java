/*
 * Mutable holder of a cookie and a map of string properties. create makes a profile whose cookie
 * is a random UUID string, while forId uses the given id. put skips null values, so it never
 * stores null and never erases an existing entry. getProperties hands out the live map, and
 * setProperties keeps the caller's map itself, so later puts change that map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The visitor an analytics event is about: a cookie (its id) and its properties. */
public class UserProfileData {
    private String cookie;
    private Map<String, String> properties = new HashMap<>();

    public static UserProfileData create() {
        return forId(UUID.randomUUID().toString());
    }

    public static UserProfileData forId(String id) {
        UserProfileData data = new UserProfileData();
        data.setCookie(id);
        return data;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public void put(String key, String value) {
        if (value != null) {
            properties.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "UserProfileData{cookie=" + cookie + ", properties=" + properties + "}";
    }
}
