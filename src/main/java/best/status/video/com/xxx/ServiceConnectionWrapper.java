/*
 * Adapts Android's ServiceConnection so subclasses receive, on connect, a ServiceHandle built from
 * the binder through BinderProxy.Stub.asInterface and the component name, not the raw IBinder.
 */
package best.status.video.com.xxx;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServiceConnectionWrapper implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        onConnected(name, new ServiceHandle(BinderProxy.Stub.asInterface(binder), name) { });
    }

    public abstract void onConnected(ComponentName name, ServiceHandle handle);
}
