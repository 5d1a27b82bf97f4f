package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Stateless singleton. The first argument must be a Boolean and the second a ValueEncoderContext, or the casts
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
  public void encode(Object value, Object context) throws EncodingException, IOException {
    ((ValueEncoderContext) context).add((boolean) (Boolean) value);
  }
}
