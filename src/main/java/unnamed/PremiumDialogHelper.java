package unnamed;

/** Keeps the dates that decide when the rate / premium dialog may show again. */
public interface PremiumDialogHelper {
}
