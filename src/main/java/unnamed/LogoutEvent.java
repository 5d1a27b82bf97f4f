/*
 * A network-error message subtype that marks a logout with a boolean flag.
 */
package unnamed;

/**
 * This class adds no state. The flag goes straight to the NetworkErrorMessage constructor.
 */
public class LogoutEvent extends NetworkErrorMessage {

  public LogoutEvent(boolean value) {
    super(value);
  }
}
