package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Stateless singleton. The first argument must be a Boolean and the second an f, or the casts
 * throw ClassCastException.
 */
final class BooleanEncoder implements ValueEncoder {
  private static final BooleanEncoder INSTANCE = new BooleanEncoder();

  private BooleanEncoder() {
  }

  public static ValueEncoder getInstance() {
    return INSTANCE;
  }

  @Override
  public void encode(Object o, Object o2) throws EncodingException, IOException {
    ((ValueEncoderContext) o2).add((boolean) (Boolean) o);
  }
}
