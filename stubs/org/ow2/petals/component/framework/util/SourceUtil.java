/*
 * Stand-in for the component framework's SourceUtil, which no registry serves here. It holds only
 * the members that ExchangeImplMock calls, and does their work with the JDK's XML API.
 */
package org.ow2.petals.component.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.ow2.petals.component.framework.api.exception.PEtALSCDKException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class SourceUtil {

    private static final String SOAP_ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private SourceUtil() {
    }

    /**
     * Builds a SOAP 1.1 Fault element whose faultcode is the given code and whose faultstring is
     * the message of the given throwable.
     */
    public static Document createSoapFaultDocument(final Throwable e, final QName faultCode) {
        final Document document;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException pce) {
            throw new IllegalStateException(pce);
        }
        final Element fault = document.createElementNS(SOAP_ENVELOPE_NS, "soapenv:Fault");
        document.appendChild(fault);
        final Element code = document.createElement("faultcode");
        code.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:fc", faultCode.getNamespaceURI());
        code.setTextContent("fc:" + faultCode.getLocalPart());
        fault.appendChild(code);
        final Element message = document.createElement("faultstring");
        message.setTextContent(e.getMessage());
        fault.appendChild(message);
        return document;
    }

    /**
     * Tells whether the DOM implementation of the document supports DOM Core level 3.
     */
    public static boolean isDOM3(final Document document) {
        return document.getImplementation().hasFeature("Core", "3.0");
    }

    public static DOMSource createDOMSource(final Document document) {
        return new DOMSource(document);
    }

    /**
     * Serialises the document into a stream source.
     */
    public static StreamSource createStreamSource(final Document document) throws PEtALSCDKException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException te) {
            throw new PEtALSCDKException("Cannot serialise the document", te);
        }
        return new StreamSource(new ByteArrayInputStream(out.toByteArray()));
    }
}
