/*
 * Immutable: the name is set once in the constructor and only read back.
 */
package unnamed;

/** The name of the wire encoding of a payload, such as "proto" or "json". */
final class Encoder {
    private final String name;

    Encoder(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
