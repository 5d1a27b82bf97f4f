/*
 * Its one field is written from outside, by DialogTargetInjector.
 */
package unnamed;

/** Graph target that takes the sign-in helper; no dialog uses it yet. */
public class DialogTarget {
    LoginHelper accountManager;
}
