/*
 * Stand-in for the component framework's Exchange interface, which no registry serves here.
 * It holds only the members that ExchangeImplMock implements with @Override or reads.
 */
package org.ow2.petals.component.framework.api.message;

import java.io.InputStream;
import java.net.URI;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.jbi.messaging.FlowAttributes;
import javax.jbi.messaging.MessagingException;
import javax.security.auth.Subject;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;

import org.w3c.dom.Document;

/**
 * A JBI message exchange seen by a component, with helpers on its in and out messages.
 */
public interface Exchange {

    /**
     * The code of the SOAP fault that setFault(Throwable) builds: the SOAP 1.1 "Server" fault code.
     */
    QName DEFAULT_FAULT_QNAME = new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server");

    URI getExchangePattern() throws MessagingException;

    String getOperationName();

    String getEndpointName() throws MessagingException;

    boolean isProviderRole();

    boolean isConsumerRole();

    boolean isInOnlyPattern();

    boolean isRobustInOnlyPattern();

    boolean isInOutPattern();

    boolean isInOptionalOutPattern();

    Object getInMessageProperty(String key) throws MessagingException;

    Object getOutMessageProperty(String key) throws MessagingException;

    Set<?> getOutMessagePropertyNames() throws MessagingException;

    void setInMessageProperty(String key, Object value) throws MessagingException;

    void setInMessageProperties(Map<String, Object> properties) throws MessagingException;

    void setOutMessageProperties(Map<String, Object> properties) throws MessagingException;

    void setOutMessageProperty(String key, Object value) throws MessagingException;

    void addOutMessageAttachment(String attId, DataHandler attHdl) throws MessagingException;

    void addInMessageAttachment(String attId, DataHandler attHdl) throws MessagingException;

    void setInSubject(Subject inCredentials);

    void setOutSubject(Subject outMessageCredentials);

    Map<QName, String> getInAddressing();

    void setInAddressing(Map<QName, String> inAddressing);

    DataHandler getInMessageAttachment(String attId) throws MessagingException;

    Set<String> getInMessageAttachmentNames() throws MessagingException;

    Subject getInSubject() throws MessagingException;

    DataHandler getOutMessageAttachment(String attId) throws MessagingException;

    Set<String> getOutMessageAttachmentNames() throws MessagingException;

    Set<DataHandler> getOutMessageAttachments() throws MessagingException;

    Subject getOutSubject() throws MessagingException;

    void setInMessageAttachment(String attId, DataHandler attHdl) throws MessagingException;

    void setOutMessageAttachment(String attId, DataHandler attHdl) throws MessagingException;

    Set<String> getInMessagePropertyNames() throws MessagingException;

    Document getInMessageContentAsDocument() throws MessagingException;

    Document getInMessageContentAsDocument(boolean newOne) throws MessagingException;

    Source getInMessageContentAsSource() throws MessagingException;

    Document getOutMessageContentAsDocument() throws MessagingException;

    Document getOutMessageContentAsDocument(boolean newOne) throws MessagingException;

    Source getOutMessageContentAsSource() throws MessagingException;

    void setInMessageContent(Document doc) throws MessagingException;

    void setInMessageContent(InputStream in) throws MessagingException;

    void setInMessageContent(Source source) throws MessagingException;

    void setOutMessageContent(Document doc) throws MessagingException;

    void setOutMessageContent(InputStream src) throws MessagingException;

    void setOutMessageContent(Source source) throws MessagingException;

    FlowAttributes getFlowAttributes();
}
