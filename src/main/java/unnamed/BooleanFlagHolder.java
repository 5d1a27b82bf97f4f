package unnamed;

/**
 * This class adds no state. The flag goes straight to the NetworkErrorMessage constructor.
 */
public class BooleanFlagHolder extends NetworkErrorMessage {

  public BooleanFlagHolder(boolean value) {
    super(value);
  }
}
