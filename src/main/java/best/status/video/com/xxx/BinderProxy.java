package best.status.video.com.xxx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A service interface with no methods, laid out like AIDL-generated code.
 */
public interface BinderProxy extends IInterface {

    /**
     * The local side. asInterface turns a binder from onServiceConnected into a BinderProxy.
     */
    public static abstract class Stub extends Binder implements BinderProxy {
        private static final String DESCRIPTOR = "best.status.video.com.xxx.BinderProxy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder is in this process, else a Proxy around it.
         * Null gives null.
         */
        public static BinderProxy asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof BinderProxy) {
                return (BinderProxy) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Holds a binder from another process.
         */
        private static class Proxy implements BinderProxy {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
