// Stand-in for the Bluetooth paint-film gauge SDK (com.velvimex.opencheck): events of scanning, connecting and
// reading a gauge.
package com.velvimex.opencheck;

import java.util.List;

public interface OnBuleToothDeviceFoundListener {

    void onDeviceFound(List<String> devices);

    void onDeviceFoundFinish(List<String> devices);

    void onDeviceNotFound();

    void connecting(String deviceName);

    void connecting(String deviceName, String type);

    void connected(String deviceName);

    void connected(String deviceName, String type);

    void connectionFail();

    void connectionLost();

    void onDeviceLost();

    /** One reading: [0] the point number, [1] the value. */
    void readIng(String[] value);

    void readOver();
}
