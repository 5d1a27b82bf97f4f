// Stand-in for firebase-encoders: the context a ValueEncoder writes one value to.
package com.google.firebase.encoders;

import java.io.IOException;

/**
 * Declares only the String and boolean writes; firebase-encoders' ValueEncoderContext also
 * declares numeric and byte-array ones.
 */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException, EncodingException;

    ValueEncoderContext add(boolean value) throws IOException, EncodingException;
}
