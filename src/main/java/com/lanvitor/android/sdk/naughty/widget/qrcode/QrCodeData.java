package com.lanvitor.android.sdk.naughty.widget.qrcode;

import java.util.Map;

/**
 * Content of a debug QR code: where the dev server runs and which module to open with which props.
 */
class QrCodeData {

    public String bundleAddress;
    public String bundleName;
    public Map bundleProps;
}
