/*
 * Keeps every part of a JBI exchange in plain fields and two hash maps, so tests can put an
 * exchange into almost any state. Messages and exchange properties live in separate maps keyed by
 * the exact name given. The only rule enforced is the role check in setMessage, which setCheckRole
 * switches on and off. Each instance draws its id from a shared counter. createMessage and
 * createFault hand out fresh NormalizedMessageMock objects that stay detached until they are
 * passed to setMessage or setFault.
 */
package org.ow2.petals.se.eip.patterns.mock;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.jbi.messaging.ExchangeStatus;
import javax.jbi.messaging.Fault;
import javax.jbi.messaging.MessageExchange;
import javax.jbi.messaging.MessagingException;
import javax.jbi.messaging.NormalizedMessage;
import javax.jbi.servicedesc.ServiceEndpoint;
import javax.xml.namespace.QName;

/**
 * <p>
 * A very basic "Fake" implementation of the JBI "MessageExchange" interface.
 * </p>
 * <p>
 * It holds its state in fields and maps, and applies the role rule of the JBI container when a
 * message is set: a consumer may not set the "out" message, nor a provider the "in" message.
 * </p>
 */
public class MessageExchangeMock implements MessageExchange {

    /**
     * Shared by all instances and incremented atomically, so exchanges created in one JVM get
     * distinct ids even when they are built on different threads.
     */
    private static final AtomicLong EXCHANGE_COUNTER = new AtomicLong();

    private final String exchangeId;

    private final URI pattern;

    private final Role role;

    /**
     * Keys are stored exactly as passed, but setMessage compares "in" and "out" without regard to
     * case. A message set as "IN" is therefore role-checked like "in", yet only getMessage("IN")
     * reads it back.
     */
    private final Map<String, NormalizedMessage> messages = new HashMap<String, NormalizedMessage>();

    private final Map<String, Object> properties = new HashMap<String, Object>();

    /**
     * Starts ACTIVE. setStatus replaces it with any value, null included, without checking the
     * transition.
     */
    private ExchangeStatus status;

    private Exception error;

    private Fault fault;

    private ServiceEndpoint endpoint;

    private QName service;

    private QName interfaceName;

    private QName operation;

    private boolean checkRole;

    /**
     * The JBI interface has no setter for the pattern or the role, so both are given here. The
     * status starts ACTIVE and the role check is on.
     */
    public MessageExchangeMock(URI pattern, Role role) {
        // incrementAndGet returns the new counter value, so the first exchange created is
        // "exchange-1", the second "exchange-2", and so on.
        this.exchangeId = "exchange-" + EXCHANGE_COUNTER.incrementAndGet();
        this.pattern = pattern;
        this.role = role;
        this.status = ExchangeStatus.ACTIVE;
        this.checkRole = true;
    }

    public URI getPattern() {
        return pattern;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public ExchangeStatus getStatus() {
        return status;
    }

    /**
     * Declared to throw but never does; any status is accepted, including a return from DONE to
     * ACTIVE.
     */
    public void setStatus(ExchangeStatus status) throws MessagingException {
        this.status = status;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

    public Fault getFault() {
        return fault;
    }

    /**
     * Stores the fault with no role or pattern check and leaves the messages map untouched, so
     * getMessage("fault") stays null.
     */
    public void setFault(Fault fault) throws MessagingException {
        this.fault = fault;
    }

    /**
     * {@inheritDoc}
     */
    public NormalizedMessage createMessage() throws MessagingException {
        // Each call returns a new, empty message that stays unattached to this exchange until it
        // is passed to setMessage.
        return new NormalizedMessageMock();
    }

    /**
     * {@inheritDoc}
     */
    public Fault createFault() throws MessagingException {
        // Returns the same class as createMessage, because NormalizedMessageMock implements Fault;
        // the result is kept only once it is given to setFault.
        return new NormalizedMessageMock();
    }

    public NormalizedMessage getMessage(String name) {
        return messages.get(name);
    }

    /**
     * While the role check is on, a provider may not set the "in" message and a consumer may not
     * set the "out" message.
     */
    public void setMessage(NormalizedMessage message, String name) throws MessagingException {
        // The check is skipped when checkRole is off or the role is null, and names other than in
        // and out always pass. For example, a PROVIDER setting "In" throws, while a PROVIDER
        // setting "out" or "fault" stores it. A null name matches neither word, so it is stored
        // under the null key.
        if (checkRole && ((Role.PROVIDER.equals(role) && "in".equalsIgnoreCase(name))
                || (Role.CONSUMER.equals(role) && "out".equalsIgnoreCase(name)))) {
            throw new MessagingException("The Role does not allow this operation.");
        }
        // Replaces any message already stored under the same name.
        messages.put(name, message);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object obj) {
        properties.put(name, obj);
    }

    public void setEndpoint(ServiceEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setService(QName service) {
        this.service = service;
    }

    public void setInterfaceName(QName interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setOperation(QName operation) {
        this.operation = operation;
    }

    public ServiceEndpoint getEndpoint() {
        return endpoint;
    }

    public QName getInterfaceName() {
        return interfaceName;
    }

    public QName getService() {
        return service;
    }

    public QName getOperation() {
        return operation;
    }

    public boolean isTransacted() {
        // True as soon as the JTA property holds any non-null value, whatever its type;
        // ExchangeImplMockTest uses the string "tx".
        return properties.get(JTA_TRANSACTION_PROPERTY_NAME) != null;
    }

    public Role getRole() {
        return role;
    }

    public Set<String> getPropertyNames() {
        // Returns the map's live key set: it shows later setProperty calls, and removing a name
        // from it removes that property.
        return properties.keySet();
    }

    /**
     * Activate/Unactived the "checkRole" of setMessage for test purpose
     * 
     * @param toCheck
     *            True if the role must be validated, false otherwise
     */
    public void setCheckRole(boolean toCheck) {
        // Affects setMessage only; createMessage, setFault and the other setters never check the
        // role.
        this.checkRole = toCheck;
    }
}
