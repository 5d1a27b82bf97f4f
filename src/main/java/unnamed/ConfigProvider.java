package unnamed;

public interface ConfigProvider {
    /**
     * Returns the current configuration response.
     */
    okhttp3.OkHttpClient getConfig();
}
