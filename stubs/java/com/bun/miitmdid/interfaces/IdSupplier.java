// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a device-ID service that can't be had).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
