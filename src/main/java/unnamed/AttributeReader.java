/*
 * Reads attribute values from a TypedArray only when the parser's current XML tag itself carries
 * the named attribute in the Android namespace. Otherwise the caller's default, or null, comes
 * back, even if the TypedArray holds a value for that index. Each getter takes a name for the
 * presence test and an index for the read, and the two must refer to the same attribute. The
 * colour getters accept either an inline colour or a resource reference, and obtainAttributes
 * builds the TypedArray with or without theme resolution.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Simple utility class for resolving attribute values.
 */
public class AttributeReader {

    public static boolean hasAttribute(XmlPullParser parser,
                                final String name) {
        // A null from getAttributeValue means the current tag has no such attribute in the Android
        // namespace. The attribute's value is never examined here.
        return parser.getAttributeValue(ANDROID_R_STYLEABLE_NAMESPACE, name) != null;
    }

    public static int getNamedInt(TypedArray a, XmlPullParser parser,
                             String name, int index, int defaultValue) {
        // Presence is tested on the parser rather than the TypedArray, so when the tag lacks the
        // attribute, index is never read.
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return a.getInt(index, defaultValue);
    }

    public static int getNamedResourceId(TypedArray a, XmlPullParser parser,
                          String name, int index, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return a.getResourceId(index, defaultValue);
    }

    public static float getNamedFloat(TypedArray a, XmlPullParser parser,
                             String name, int index, float defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return a.getFloat(index, defaultValue);
    }

    public static TypedValue peekNamedValue(TypedArray a, XmlPullParser parser,
                           String name, int index) {
        // Null here means the tag lacks the attribute, but peekValue can also yield null for an
        // index without data.
        if (!hasAttribute(parser, name)) {
            return null;
        }
        return a.peekValue(index);
    }

    public static boolean getNamedBoolean(TypedArray a, XmlPullParser parser,
                                   String name, int index, boolean defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return a.getBoolean(index, defaultValue);
    }

    public static int getNamedColor(TypedArray a, XmlPullParser parser,
                             String name, int index, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return a.getColor(index, defaultValue);
    }

    public static ComplexColor getNamedComplexColor(TypedArray a, XmlPullParser parser,
                                        Resources.Theme theme, String name, int index, int defaultValue) {
        // There are three outcomes. Any type from TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT is
        // an inline colour and is wrapped directly. Anything else is treated as a resource id (0
        // when it is not a reference) and inflated with theme. A null inflation result, or an
        // absent attribute, wraps defaultValue instead.
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColor.fromColor(value.data);
            }

            ComplexColor complexColor = ComplexColor.inflate(a.getResources(),
                    a.getResourceId(index, 0), theme);
            if (complexColor != null) {
                return complexColor;
            }
        }

        return ComplexColor.fromColor(defaultValue);
    }

    public static ColorStateList getNamedColorStateList(TypedArray a, XmlPullParser parser,
                                            Resources.Theme theme, String name, int index) {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            // A value still of TYPE_ATTRIBUTE is a theme reference that building the TypedArray
            // did not resolve, so it is thrown on instead of being inflated.
            if (value.type == TypedValue.TYPE_ATTRIBUTE) {
                throw new UnsupportedOperationException(
                        "Failed to resolve attribute at index " + index + ": " + value);
            }
            // An inline colour becomes a list holding that one colour for every state. Other
            // values are inflated from their resource id with theme, and an absent attribute
            // yields null rather than a default.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return toColorStateList(value);
            }

            return androidx.core.content.res.ColorStateListInflaterCompat.inflate(a.getResources(),
                    a.getResourceId(index, 0), theme);
        }

        return null;
    }

    private static ColorStateList toColorStateList(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    public static String getNamedString(TypedArray a, XmlPullParser parser,
                                String name, int index) {
        if (!hasAttribute(parser, name)) {
            return null;
        }
        return a.getString(index);
    }

    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set,
                                    int[] attrs) {
        // With no theme, values are read through Resources alone and theme references stay
        // unresolved. With a theme, no default style attribute or resource is applied (0, 0).
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    private static final String ANDROID_R_STYLEABLE_NAMESPACE =
            "http://schemas.android.com/apk/res/android";

}
