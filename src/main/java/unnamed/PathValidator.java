/*
 * Checks a value about to be written at a database path against two limits: at most 768 UTF-8
 * bytes of key path and at most 32 segments. The constructor measures the starting path first.
 * walkValue then descends through nested Maps and Lists, pushing each key or index before
 * recursing and popping it afterwards, so pathSegments and pathLength track the current position.
 * checkLimits runs after each push and throws DatabaseException at the first limit exceeded.
 */
package unnamed;

import com.google.firebase.database.DatabaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PathValidator {
    private final List<String> pathSegments = new ArrayList<String>();
    private int pathLength = 0;

    private PathValidator(Path path) throws DatabaseException {
        for (ChildEntry entry : path) {
            pathSegments.add(entry.asString());
        }

        // Starts at the segment count, with a minimum of 1, then adds each segment's bytes. For
        // example ["a","b"] gives 2 + 1 + 1 = 4.
        pathLength = Math.max(1, pathSegments.size());
        for (int i = 0; i < pathSegments.size(); i++) {
            pathLength += utf8Length(pathSegments.get(i));
        }

        checkLimits();
    }

    public static void validate(Path path, Object o) throws DatabaseException {
        PathValidator validator = new PathValidator(path);
        validator.walkValue(o);
    }

    /**
     * Undoes pushSegment: from length 4 at ["a","b"], pushing "cc" adds 1 + 2 to reach 7, and
     * popping it returns the length to 4.
     */
    private String popSegment() {
        String segment = pathSegments.remove(pathSegments.size() - 1);
        pathLength -= utf8Length(segment);
        if (pathSegments.size() > 0) {
            pathLength -= 1;
        }
        return segment;
    }

    private String describePath() {
        if (pathSegments.size() == 0) {
            return "";
        } else {
            return "in path '" + joinPath("/", pathSegments) + "'";
        }
    }

    private void walkValue(Object o) throws DatabaseException {
        if (o instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) o;
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                // Keys starting with a dot are skipped, and neither they nor their values are
                // checked; map keys are assumed to be Strings.
                if (key.startsWith(".")) {
                    continue;
                }
                pushSegment(key);
                walkValue(map.get(key));
                popSegment();
            }
        } else if (o instanceof List) {
            List<Object> list = (List<Object>) o;
            for (int i = 0; i < list.size(); i++) {
                pushSegment(Integer.toString(i));
                walkValue(list.get(i));
                popSegment();
            }
        }
    }

    private void pushSegment(String segment) throws DatabaseException {
        if (pathSegments.size() > 0) {
            pathLength++;
        }
        pathSegments.add(segment);
        pathLength += utf8Length(segment);
        checkLimits();
    }

    private void checkLimits() throws DatabaseException {
        if (pathLength > 768) {
            throw new DatabaseException("Data has a key path longer than 768 bytes (" + pathLength + ").");
        }
        // A cyclic structure keeps pushing segments, so it fails here once the depth passes 32.
        if (pathSegments.size() > 32) {
            throw new DatabaseException("Path specified exceeds the maximum depth that can be written (32) or object contains a cycle " + describePath());
        }
    }

    private static String joinPath(String delimiter, List<String> pieces) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pieces.size(); i++) {
            if (i > 0) {
                builder.append(delimiter);
            }
            builder.append(pieces.get(i));
        }
        return builder.toString();
    }

    private static int utf8Length(CharSequence sequence) {
        // UTF8 string encoding:
        // +-----------------+-----------------+----------------------------------+
        // | Code Point Unit | UTF 8           | Number of bytes needed for UTF-8 |
        // +-----------------+-----------------+----------------------------------+
        // |   000000-00007F | 0xxxxxxx        |                                1 |
        // |   000080-0007FF | 110xxxxx 10xxxxxx |                                2 |
        // |   000800-00FFFF | 1110xxxx 10xxxxxx 10xxxxxx |                     3 |
        // |   010000-10FFFF | 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx |              4 |
        // +-----------------+-----------------+----------------------------------+
        int utf8Length = 0;
        final int strLen = sequence.length();
        for (int i = 0; i < strLen; i++) {
            final char c = sequence.charAt(i);
            // Counts per UTF-16 char. For example "é" counts 2. A high surrogate counts 4 for the
            // whole pair and skips its partner, and a lone low surrogate falls through to 3.
            if (c <= 0x7F) {
                utf8Length++;
            } else if (c <= 0x7FF) {
                utf8Length += 2;
            } else if (Character.isHighSurrogate(c)) {
                utf8Length += 4;
                // Skip the trailing surrogate character.
                i++;
            } else {
                utf8Length += 3;
            }
        }
        return utf8Length;
    }
}
