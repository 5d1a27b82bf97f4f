/*
 * An Encoder of single values, writing through a ValueEncoderContext as fixed by its second type
 * parameter.
 */
package com.google.firebase.encoders;

import java.io.IOException;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
  /**
   * Both arguments are typed Object; callers must handle EncodingException and IOException.
   */
  void encode(Object obj, Object context) throws EncodingException, IOException;
}
