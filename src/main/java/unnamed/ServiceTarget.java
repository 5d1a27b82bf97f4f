/*
 * A single package-visible field, written by ServiceTargetInjector. The class has no behaviour.
 */
package unnamed;

/** Graph target that takes the services' notifier; no service uses it yet. */
public class ServiceTarget {
    ServiceNotifier notifier;
}
