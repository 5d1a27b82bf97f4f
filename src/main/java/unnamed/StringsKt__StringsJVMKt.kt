/*
 * String helpers that use the case-sensitive or case-insensitive java.lang.String method, as
 * chosen by the ignoreCase flag.
 */
package unnamed

/**
 * Without ignoreCase the member compareTo is called, since members win over extensions.
 */
public fun String.compareTo(other: String, ignoreCase: Boolean = false): Int =
        if (ignoreCase) (this as java.lang.String).compareToIgnoreCase(other) else this.compareTo(other)

public fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean = false): Boolean =
        if (!ignoreCase) (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length) else (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
