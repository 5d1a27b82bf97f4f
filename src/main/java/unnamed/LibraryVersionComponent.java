/*
 * Builds a space-separated list of name/version pairs. The pairs for libraries injected through
 * the component framework are computed once at construction, and pairs from the shared registry
 * are appended on each getVersion call.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements LibraryVersion {

  private final String version;
  private final LibraryRegistry registry;

  LibraryVersionComponent(Set<Library> libs, LibraryRegistry registry) {
    this.version = describeLibraries(libs);
    this.registry = registry;
  }

  public static Component<LibraryVersion> component() {
    Component.Builder<LibraryVersion> builder = Component.builder(LibraryVersion.class);
    builder.add(Dependency.setOf(Library.class));
    // The factory receives every Library registered in the container, plus the registry singleton.
    builder.factory(container -> new LibraryVersionComponent(container.setOf(Library.class), LibraryRegistry.getInstance()));
    return builder.build();
  }

  @Override
  public String getVersion() {
    // Without this check an empty registry would leave a trailing space after the injected list.
    if (registry.getLibraries().isEmpty()) {
      return version;
    }
    return version + " " + describeLibraries(registry.getLibraries());
  }

  /**
   * For libraries a at 1 and b at 2 this gives "a/1 b/2", in the set's iteration order; an empty
   * set gives an empty string.
   */
  private static String describeLibraries(Set<Library> libs) {
    StringBuilder description = new StringBuilder();
    for (Iterator<Library> iterator = libs.iterator(); iterator.hasNext(); ) {
      Library lib = iterator.next();
      description.append(lib.getName());
      description.append('/');
      description.append(lib.getVersion());
      if (iterator.hasNext()) {
        description.append(' ');
      }
    }
    return description.toString();
  }
}
