package unnamed;

import android.content.Context;

public class ComponentProvider {

    private Component cachedComponent;

    /**
     * Built once; later calls return the same Component and ignore their context.
     */
    public Component getComponent(Context context) {
        if (cachedComponent == null)
            cachedComponent = new Component(context);
        return cachedComponent;
    }

    public Controller createController() {
        return new DefaultController();
    }

}
