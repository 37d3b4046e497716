/*
 * Checks that a ServiceConnectionWrapper subclass receives its connection through onConnected as a
 * ServiceHandle rather than as a raw binder. The handle keeps the same ComponentName and gives
 * back the very binder passed to onServiceConnected.
 */
package best.status.video.com.xxx;

import android.content.ComponentName;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionWrapperTest {

    @Test
    public void aConnectedBinderReachesOnConnectedAsAHandle() {
        // A one-element array lets the anonymous subclass store the handle, since a captured local
        // must be effectively final.
        ServiceHandle[] handed = new ServiceHandle[1];
        ServiceConnectionWrapper connection = new ServiceConnectionWrapper() {
            @Override
            public void onConnected(ComponentName name, ServiceHandle handle) {
                handed[0] = handle;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        ComponentName name = new ComponentName("com.example", "com.example.Service");
        Binder binder = new Binder();

        connection.onServiceConnected(name, binder);

        assertSame(name, handed[0].getComponentName());
        assertSame(binder, handed[0].getService().asBinder());
    }
}
