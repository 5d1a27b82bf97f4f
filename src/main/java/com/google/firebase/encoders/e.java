package com.google.firebase.encoders;

import java.io.IOException;

public interface e<T> extends b<T, ValueEncoderContext> {
  /**
   * Both arguments are typed Object; callers must handle EncodingException and IOException.
   */
  void a(Object obj, Object objectEncoder) throws EncodingException, IOException;
}
