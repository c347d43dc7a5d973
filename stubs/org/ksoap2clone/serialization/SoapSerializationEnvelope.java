// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 under the package org.ksoap2clone, not served): writes a
// SOAP 1.1 envelope (header elements, body SoapObject) and reads the answer's header elements and body, on kxml2.
package org.ksoap2clone.serialization;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoapSerializationEnvelope {
    public static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /** 110 for SOAP 1.1, the only version written here. */
    public int version;
    public Element[] headerOut;
    public Element[] headerIn;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The content of the answer's body element: its only child, null when it has none, a list when it has
     * several. A SOAP fault is thrown.
     */
    public Object getResponse() throws IOException {
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        if ("Fault".equals(body.getName()) && ENV_NS.equals(body.getNamespace())) {
            throw new IOException("SOAP fault: " + (body.hasProperty("faultstring")
                    ? body.getPropertyAsString("faultstring") : body.toString()));
        }
        int count = body.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return body.getProperty(0);
        }
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            all.add(body.getProperty(i));
        }
        return all;
    }

    /** Writes the whole envelope. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("v", ENV_NS);
        xw.setPrefix("i", XSI_NS);
        xw.startTag(ENV_NS, "Envelope");
        xw.startTag(ENV_NS, "Header");
        if (headerOut != null) {
            for (Element e : headerOut) {
                e.write(xw);
            }
        }
        xw.endTag(ENV_NS, "Header");
        xw.startTag(ENV_NS, "Body");
        if (bodyOut instanceof SoapObject) {
            writeObject(xw, (SoapObject) bodyOut);
        }
        xw.endTag(ENV_NS, "Body");
        xw.endTag(ENV_NS, "Envelope");
    }

    private void writeObject(XmlSerializer xw, SoapObject so) throws IOException {
        String ns = so.getNamespace() != null ? so.getNamespace() : "";
        if (!ns.isEmpty()) {
            xw.setPrefix("n0", ns);
        }
        xw.startTag(ns, so.getName());
        writeProperties(xw, so);
        xw.endTag(ns, so.getName());
    }

    /** Each property is an unqualified element named for it: text, nil, or the properties of a nested object. */
    private void writeProperties(XmlSerializer xw, SoapObject so) throws IOException {
        for (int i = 0; i < so.getPropertyCount(); i++) {
            String name = so.getPropertyName(i);
            Object value = so.getProperty(i);
            xw.startTag("", name);
            if (value instanceof SoapObject) {
                writeProperties(xw, (SoapObject) value);
            } else if (value == null) {
                xw.attribute(XSI_NS, "nil", "true");
            } else {
                xw.text(value.toString());
            }
            xw.endTag("", name);
        }
    }

    /** Reads an envelope; the parser is namespace aware and stands before the document. */
    public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
        xp.nextTag();
        xp.require(XmlPullParser.START_TAG, null, "Envelope");
        xp.nextTag();
        if (xp.getEventType() == XmlPullParser.START_TAG && "Header".equals(xp.getName())) {
            List<Element> headers = new ArrayList<>();
            int type = xp.nextTag();
            while (type == XmlPullParser.START_TAG) {
                Element e = new Element();
                // kdom's parse leaves the parser on the event after the element's end tag.
                e.parse(xp);
                headers.add(e);
                type = xp.getEventType();
                if (type == XmlPullParser.TEXT && xp.isWhitespace()) {
                    type = xp.nextTag();
                }
            }
            xp.require(XmlPullParser.END_TAG, null, "Header");
            headerIn = headers.toArray(new Element[0]);
            xp.nextTag();
        }
        xp.require(XmlPullParser.START_TAG, null, "Body");
        bodyIn = null;
        if (xp.nextTag() == XmlPullParser.START_TAG) {
            bodyIn = readElement(xp);
        }
    }

    /** Reads the element the parser stands on: one with child elements becomes a SoapObject, else its text. */
    private Object readElement(XmlPullParser xp) throws IOException, XmlPullParserException {
        String ns = xp.getNamespace();
        String name = xp.getName();
        boolean nil = "true".equals(xp.getAttributeValue(XSI_NS, "nil"));
        SoapObject so = null;
        StringBuilder text = new StringBuilder();
        int type;
        while ((type = xp.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                if (so == null) {
                    so = new SoapObject(ns, name);
                }
                String childName = xp.getName();
                so.addProperty(childName, readElement(xp));
            } else if (type == XmlPullParser.TEXT) {
                text.append(xp.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + name);
            }
        }
        if (so != null) {
            return so;
        }
        if (nil) {
            return null;
        }
        return text.toString();
    }
}
