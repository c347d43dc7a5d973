// Stand-in for ksoap2's HttpTransportSE (ksoap2 under the package org.ksoap2clone, not served): posts a SOAP 1.1
// envelope to url and reads the answer into the envelope, on kxml2.
package org.ksoap2clone.transport;

import org.ksoap2clone.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpTransportSE {
    private static final int DEFAULT_TIMEOUT = 20 * 1000;

    protected String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url, DEFAULT_TIMEOUT);
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        KXmlSerializer xw = new KXmlSerializer();
        xw.setOutput(bos, "UTF-8");
        envelope.write(xw);
        xw.flush();
        byte[] request = bos.toByteArray();

        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setRequestProperty("Content-Length", String.valueOf(request.length));
            OutputStream os = connection.openOutputStream();
            os.write(request);
            os.flush();
            os.close();

            int status = connection.getResponseCode();
            InputStream is;
            if (status == 200) {
                is = connection.openInputStream();
            } else if (status == 500 && connection.getErrorStream() != null) {
                // A SOAP 1.1 fault comes with status 500 and is read like any answer.
                is = connection.getErrorStream();
            } else {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                KXmlParser xp = new KXmlParser();
                xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                xp.setInput(is, null);
                envelope.parse(xp);
            } finally {
                is.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
