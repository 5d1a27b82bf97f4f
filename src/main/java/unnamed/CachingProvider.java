/*
 * Returns the object from loadCached when there is one; otherwise it builds the object through the
 * delegate, or through the loader when no delegate is set, and saves it. create is synchronized,
 * so two threads never build at once on one instance.
 */
package unnamed;

import android.content.Context;

public abstract class CachingProvider<T> implements ObjectCreator<T> {

	private final ObjectCreator<T> delegate;

	public CachingProvider(ObjectCreator<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public synchronized final T create(Context context, ContextLoader<T> loader) throws Exception {
		T ret = loadCached(context);
		if (ret == null) {
			ret = delegate != null ? delegate.create(context, loader) : loader.load(context);
			// A null built object throws NullPointerException and is never saved.
			checkNotNull(context, ret);
		}
		return ret;
	}

	private void checkNotNull(Context context, T ret) {
		if (ret == null) {
			throw new NullPointerException();
		} else {
			saveCached(context, ret);
		}
	}

	protected abstract T loadCached(Context context);

	protected abstract void saveCached(Context context, T ret);
}
