package unnamed;

public interface ConfigProvider {
    /**
     * Returns the current configuration response.
     */
    ConfigResponse getConfig();
}
