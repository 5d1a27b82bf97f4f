/*
 * Provides a default Jackson ObjectMapper and a Retrofit converter factory that reads and writes
 * request and response bodies with the given mapper.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Converter;
import retrofit2.converter.jackson.JacksonConverterFactory;

/** The JSON mapper of the backend models and the Retrofit converter built on it. */
public class NetworkHelperModule {
    public ObjectMapper provideObjectMapper() {
        return new ObjectMapper();
    }

    public Converter.Factory provideConverterFactory(ObjectMapper mapper) {
        return JacksonConverterFactory.create(mapper);
    }
}
