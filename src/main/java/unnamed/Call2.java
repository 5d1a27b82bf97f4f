package unnamed;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * execute returns a response or throws IOException; enqueue reports its result through the
 * callback.
 */
public interface Call2 extends Cloneable {

    interface Factory {
        Call2 newCall(Request request);
    }

    boolean isCanceled();

    void enqueue(Callback callback);

    void cancel();

    Response execute() throws IOException;

    Request request();
}
