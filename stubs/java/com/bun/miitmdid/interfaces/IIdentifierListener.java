// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a device-ID service that can't be had).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
