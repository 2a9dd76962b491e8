/*
 * Defines the step counter's binder interface in the shape AIDL tools generate, with two calls:
 * reading the current step count and setting it. Stub is extended on the service side and turns
 * incoming transactions into calls on its own methods. Proxy is used by clients in other processes
 * and turns method calls into transactions. Both sides must agree on DESCRIPTOR, the transaction
 * codes and the order of Parcel writes and reads.
 */
package app.step.counter.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 计步服务接口（按 AIDL 生成代码的形式手写）
 */
public interface StepServiceInterface extends IInterface {

    int getCurrentStep() throws RemoteException;

    void setStep(int step) throws RemoteException;

    abstract class Stub extends Binder implements StepServiceInterface {
        private static final String DESCRIPTOR = "app.step.counter.service.StepServiceInterface";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION; changing one on only one side sends
         * calls to the wrong method or down to super.onTransact.
         */
        static final int TRANSACTION_getCurrentStep = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setStep = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it for a
            // client in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process this returns the local object itself, so calls skip Parcels;
         * otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static StepServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof StepServiceInterface) {
                return (StepServiceInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getCurrentStep:
                    // Throws SecurityException if the caller's interface token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int step = getCurrentStep();
                    // writeNoException must come before the result, because the Proxy reads the
                    // exception header first and then the int.
                    reply.writeNoException();
                    reply.writeInt(step);
                    return true;
                case TRANSACTION_setStep:
                    data.enforceInterface(DESCRIPTOR);
                    setStep(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements StepServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getCurrentStep() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCurrentStep, data, reply, 0);
                    // Rethrows, on this side, an exception the service wrote into the reply.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Parcels from obtain are pooled, so both are recycled in finally, even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setStep(int step) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(step);
                    remote.transact(TRANSACTION_setStep, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
