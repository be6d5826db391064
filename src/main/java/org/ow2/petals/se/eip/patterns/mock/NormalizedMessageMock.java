/*
 * Stores content, security subject, properties and attachments exactly as given, with no copying
 * or validation, so each stays null until set. Property and attachment names are hash map keys,
 * and the name sets it returns are those maps' live key sets.
 */
package org.ow2.petals.se.eip.patterns.mock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.jbi.messaging.Fault;
import javax.jbi.messaging.MessagingException;
import javax.security.auth.Subject;
import javax.xml.transform.Source;

/**
 * A very basic "Fake" implementation of the JBI "NormalizedMessage" interface, created by
 * MessageExchangeMock. As a "Fault" is a normalized message with no member of its own, this class
 * serves for faults too.
 */
public class NormalizedMessageMock implements Fault {

    private final Map<String, Object> properties = new HashMap<String, Object>();

    /**
     * Null ids and null handlers are both accepted. Adding under an existing id replaces the
     * earlier handler, and getAttachment cannot tell a null handler from a missing id.
     */
    private final Map<String, DataHandler> attachments = new HashMap<String, DataHandler>();

    /**
     * ExchangeImplMockTest expects a message whose content is still null to count as absent, for
     * example isInMessage returning false.
     */
    private Source content;

    private Subject securitySubject;

    public void addAttachment(String id, DataHandler content) throws MessagingException {
        attachments.put(id, content);
    }

    public Source getContent() {
        return content;
    }

    public DataHandler getAttachment(String id) {
        return attachments.get(id);
    }

    public Set<String> getAttachmentNames() {
        return attachments.keySet();
    }

    public void removeAttachment(String id) throws MessagingException {
        // Removing an unknown id does nothing and does not throw.
        attachments.remove(id);
    }

    public void setContent(Source content) throws MessagingException {
        this.content = content;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public void setSecuritySubject(Subject securitySubject) {
        this.securitySubject = securitySubject;
    }

    public Set<String> getPropertyNames() {
        return properties.keySet();
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Subject getSecuritySubject() {
        return securitySubject;
    }
}
