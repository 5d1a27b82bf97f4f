/*
 * Declares an injection entry point that fills a HomeActivity and returns it.
 */
package unnamed;

import com.calrator.androidclient.activities.HomeActivity;

public interface HomeActivityInjector {
    HomeActivity inject(HomeActivity input);
}
