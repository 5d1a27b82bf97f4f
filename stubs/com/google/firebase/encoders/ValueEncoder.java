// Stand-in for firebase-encoders: encodes an object as one primitive value.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ValueEncoder<T> extends b<T, ValueEncoderContext> {
    void encode(T value, ValueEncoderContext context) throws EncodingException, IOException;
}
