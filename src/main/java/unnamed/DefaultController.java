/*
 * Controller implementation with no members, so it adds neither state nor behaviour.
 */
package unnamed;

public class DefaultController implements Controller {
}
