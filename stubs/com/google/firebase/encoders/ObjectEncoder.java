// Stand-in for firebase-encoders: encodes an object as named fields.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
    void encode(T value, ObjectEncoderContext context) throws EncodingException, IOException;
}
