package unnamed;

/** The value that SingletonProvider hands out; nothing in the app asks for it yet. */
public class Service {
}
