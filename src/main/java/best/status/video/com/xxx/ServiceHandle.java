package best.status.video.com.xxx;

import android.content.ComponentName;

/**
 * The connected service together with the component it came from, as ServiceConnectionWrapper
 * hands it to subclasses.
 */
public abstract class ServiceHandle {
    private final BinderProxy service;
    private final ComponentName componentName;

    public ServiceHandle(BinderProxy service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public BinderProxy getService() {
        return service;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
