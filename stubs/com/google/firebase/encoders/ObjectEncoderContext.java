// Stand-in for firebase-encoders: the context an ObjectEncoder adds named fields to.
package com.google.firebase.encoders;

import java.io.IOException;

/**
 * Declares only the Object, int and long overloads of add; firebase-encoders' ObjectEncoderContext
 * also declares double and boolean ones, among others.
 */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(String name, Object value) throws IOException, EncodingException;

    ObjectEncoderContext add(String name, int value) throws IOException, EncodingException;

    ObjectEncoderContext add(String name, long value) throws IOException, EncodingException;
}
