package unnamed;

import java.io.IOException;

/**
 * execute returns a response or throws IOException; enqueue reports its result through the
 * callback.
 */
public interface Call2 extends Cloneable {

    interface Factory {
        Call2 newCall(HttpRequest request);
    }

    boolean isCanceled();

    void enqueue(Callback2 callback);

    void cancel();

    HttpResponse execute() throws IOException;

    HttpRequest request();
}
