/*
 * Contract for turning an instance into bytes, reporting failures as IOException.
 */
package unnamed;

import java.io.IOException;

public interface Serializer<T> {

    byte[] serialize(T instance) throws IOException;

}
