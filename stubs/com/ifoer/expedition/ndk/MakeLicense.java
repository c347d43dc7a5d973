// Stand-in for the diagnose vendor's native licence maker (com.ifoer.expedition.ndk, libLICENSE.so). Licences come
// only from the vendor's native code, which is not present: it makes no licence and reports failure.
package com.ifoer.expedition.ndk;

public class MakeLicense {

    /** Would write the licence for the software package zipPath to licensePath; returns false: none is made. */
    public boolean autoMakeLicense(String zipPath, String licensePath) {
        return false;
    }
}
