/*
 * Base Binder that registers itself under a descriptor and routes each incoming transaction to
 * dispatchTransaction, which returns false, handling nothing, unless overridden.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
   public InterfaceStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      return false;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above the user range are offered to the system handler first
      if (code > 16777215) {
         // System codes such as interface or dump requests are answered by Binder; any it does not
         // answer still fall through to dispatchTransaction.
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // Callers must write the same descriptor token first; enforceInterface throws
         // SecurityException when it differs.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data, reply, flags);
   }
}
