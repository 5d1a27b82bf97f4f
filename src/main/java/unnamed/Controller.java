package unnamed;

/** The update checker that ComponentProvider creates; nothing calls into it yet. */
public interface Controller {
}
