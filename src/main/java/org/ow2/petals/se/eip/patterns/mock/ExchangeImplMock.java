package org.ow2.petals.se.eip.patterns.mock;

import java.io.InputStream;
import java.net.URI;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.jbi.messaging.ExchangeStatus;
import javax.jbi.messaging.Fault;
import javax.jbi.messaging.FlowAttributes;
import javax.jbi.messaging.MessageExchange;
import javax.jbi.messaging.MessagingException;
import javax.jbi.messaging.NormalizedMessage;
import javax.jbi.servicedesc.ServiceEndpoint;
import javax.security.auth.Subject;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;

import org.apache.commons.lang.NotImplementedException;
import org.ow2.petals.component.framework.api.Message;
import org.ow2.petals.component.framework.api.exception.PEtALSCDKException;
import org.ow2.petals.component.framework.api.message.Exchange;
import org.ow2.petals.component.framework.util.SourceUtil;
import org.w3c.dom.Document;

/**
 * <p>
 * A very basic "Fake" implementation of the "Exchange" interface.
 * </p>
 * <p>
 * This class is only a wrapper around an underlying "MessageExchange" object, and
 * validates roles, patterns and statuses before delegating to it. Several methods
 * are not implemented.
 * </p>
 */
public class ExchangeImplMock implements Exchange {

    /**
     * Wrapped exchange that receives every delegated call; it is also the fallback source of
     * in/out messages when the cached fields are null.
     */
    private final MessageExchange exchange;

    /**
     * Cached in message; setInMessage writes only here, and it reaches the wrapped exchange's "in"
     * slot only through getMessageExchange or when getInMessage creates it.
     */
    private NormalizedMessage inNormalizedMessage;

    /**
     * Cached out message, kept in the same way as the in message but for the "out" slot.
     */
    private NormalizedMessage outNormalizedMessage;

    /**
     * When false, checkRoleMatching returns right after its null check, so a message can be set
     * whatever the role.
     */
    private boolean checkRole;

    /**
     * When false, checkStatus accepts every status without looking at the exchange.
     */
    private boolean checkStatus;

    /**
     * Snapshots whatever the wrapped exchange already holds in its "in" and "out" slots, which may
     * be null, and starts with both role and status checks on.
     */
    public ExchangeImplMock(MessageExchange exchange) {
        this.exchange = exchange;
        this.inNormalizedMessage = this.exchange.getMessage("in");
        this.outNormalizedMessage = this.exchange.getMessage("out");
        this.checkRole = true;
        this.checkStatus = true;
    }

    public NormalizedMessage createMessage() throws MessagingException {
        return exchange.createMessage();
    }

    /**
     * Copies each cached message into its slot only when that slot is empty, so a message already
     * in the exchange is never replaced. A MessagingException from setMessage is ignored and the
     * exchange is returned anyway, possibly without the cached messages.
     */
    public MessageExchange getMessageExchange() {
        try {
            if (inNormalizedMessage != null && this.exchange.getMessage("in") == null) {
                this.exchange.setMessage(inNormalizedMessage, "in");
            }
            if (outNormalizedMessage != null && this.exchange.getMessage("out") == null) {
                this.exchange.setMessage(outNormalizedMessage, "out");
            }
        } catch (MessagingException e) {
            // Nothing
        }
        return exchange;
    }

    /**
     * {@inheritDoc}
     */
    public Fault createFault() throws MessagingException {
        return exchange.createFault();
    }

    public ServiceEndpoint getEndpoint() {
        return exchange.getEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    public Exception getError() {
        return exchange.getError();
    }

    public String getExchangeId() {
        return exchange.getExchangeId();
    }

    /**
     * {@inheritDoc}
     */
    public Fault getFault() {
        return exchange.getFault();
    }

    public QName getInterfaceName() {
        return exchange.getInterfaceName();
    }

    /**
     * {@inheritDoc}
     */
    public QName getOperation() {
        return exchange.getOperation();
    }

    public URI getPattern() {
        return exchange.getPattern();
    }

    public Object getProperty(String name) {
        return exchange.getProperty(name);
    }

    public Set<?> getPropertyNames() {
        return exchange.getPropertyNames();
    }

    public MessageExchange.Role getRole() {
        return exchange.getRole();
    }

    public QName getService() {
        return exchange.getService();
    }

    public ExchangeStatus getStatus() {
        return exchange.getStatus();
    }

    public boolean isTransacted() {
        return exchange.isTransacted();
    }

    public void setEndpoint(ServiceEndpoint endpoint) {
        exchange.setEndpoint(endpoint);
    }

    /**
     * {@inheritDoc}
     */
    public void setError(Exception e) {
        // Only exceptions whose package name starts with "java", "org.w3c" or "org.xml" are
        // accepted. For example, java.io.IOException gives "java.io" and passes, and "javax..."
        // also passes because it starts with "java", while an exception from an "org.ow2..."
        // package is rejected before anything is stored.
        String name = e.getClass().getPackage().getName();
        if (!(name.startsWith("java") || name.startsWith("org.w3c") || name.startsWith("org.xml"))) {
            throw new IllegalArgumentException("Exception of type '" + name
                    + "' are not supported by the JBI container");
        }
        exchange.setError(e);
    }

    /**
     * {@inheritDoc}
     */
    public void setFault(Fault fault) throws MessagingException {
        exchange.setFault(fault);
    }

    /**
     * {@inheritDoc}
     */
    public void setFault(Throwable e) throws MessagingException {
        // Builds a SOAP fault document from the throwable using DEFAULT_FAULT_QNAME. It becomes a
        // DOM source when the document supports DOM level 3 and a stream source otherwise. A
        // conversion failure is rethrown as a MessagingException, and in that case no fault is
        // set.
        final Fault fault = exchange.createFault();
        final Document faultMessage = SourceUtil.createSoapFaultDocument(e, DEFAULT_FAULT_QNAME);
        if (SourceUtil.isDOM3(faultMessage)) {
            fault.setContent(SourceUtil.createDOMSource(faultMessage));
        } else {
            try {
                fault.setContent(SourceUtil.createStreamSource(faultMessage));
            } catch (PEtALSCDKException e1) {
                throw new MessagingException(e1);
            }
        }
        exchange.setFault(fault);
    }

    public void setInterfaceName(QName interfaceName) {
        exchange.setInterfaceName(interfaceName);
    }

    public void setOperation(QName operationName) {
        exchange.setOperation(operationName);
    }

    public void setProperty(String propertyName, Object obj) {
        exchange.setProperty(propertyName, obj);
    }

    /**
     * {@inheritDoc}
     */
    public void setService(QName serviceName) {
        exchange.setService(serviceName);
    }

    public void setStatus(ExchangeStatus status) throws MessagingException {
        // The status is validated before delegating, so a rejected DONE leaves the wrapped
        // exchange's status unchanged.
        checkStatus(status);
        exchange.setStatus(status);
    }

    private static final void copyAttachements(final Map<String, DataHandler> attachments, final NormalizedMessage jbiMessage)
            throws MessagingException {
        // Adds each map entry as an attachment under its key. An empty map adds nothing, and an id
        // that is already present goes to addAttachment again.
        for (Map.Entry<String, DataHandler> entry : attachments.entrySet()) {
            jbiMessage.addAttachment(entry.getKey(), entry.getValue());
        }
    }

    public void setOutMessageAttachments(final Map<String, DataHandler> attachments) throws MessagingException {
        // getOutMessage creates and registers an out message when none exists, so the null
        // fallback below is reached only if that creation failed.
        NormalizedMessage outMessage = getOutMessage();
        if (outMessage == null) {
            outMessage = exchange.createMessage();
        }
        // The copy happens before setOutMessage validates pattern and role. A rejected call
        // therefore still leaves the attachments on the message that getOutMessage returned.
        copyAttachements(attachments, outMessage);
        this.setOutMessage(outMessage);
    }

    public void setInMessageAttachments(final Map<String, DataHandler> attachments) throws MessagingException {
        // Same flow as the out variant, but for the in message, which only a consumer role may
        // set.
        NormalizedMessage inMessage = getInMessage();
        if (inMessage == null) {
            inMessage = exchange.createMessage();
        }
        copyAttachements(attachments, inMessage);
        this.setInMessage(inMessage);
    }

    @SuppressWarnings("unchecked")
    public Set<DataHandler> getInMessageAttachments() throws MessagingException {
        final Set<DataHandler> attachments = new HashSet<DataHandler>();
        final NormalizedMessage inMessage = getInMessage();
        if (inMessage == null) {
            throw new MessagingException("In message must not be null");
        }
        for (final String attName : (Set<String>) inMessage.getAttachmentNames()) {
            final DataHandler hdl = inMessage.getAttachment(attName);
            if (hdl != null) {
                attachments.add(hdl);
            }
        }
        return attachments;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public URI getExchangePattern() throws MessagingException {
        // Unlike getPattern, this throws when no pattern is set instead of returning null.
        final URI result = exchange.getPattern();
        if (result == null) {
            throw new MessagingException("You must specify a message exchange pattern in the message exchange");
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOperationName() {
        // Returns only the local part of the operation QName, for example "op" for {urn:x}op, or
        // null when no operation is set.
        final QName operation = exchange.getOperation();
        if (operation == null) {
            return null;
        }
        return operation.getLocalPart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getEndpointName() throws MessagingException {
        // Throws when no endpoint is set, so a null return comes only from the endpoint itself.
        final ServiceEndpoint endpoint = exchange.getEndpoint();
        if (endpoint == null) {
            throw new MessagingException("You must specify an endpoint in the message exchange");
        }
        return endpoint.getEndpointName();
    }

    /**
     * Resolution order: the cached field first, then the exchange's "in" slot, which is returned
     * without caching it. When both are empty, a new message is created and stored in both. Null
     * is returned only if creation or registration fails.
     */
    public NormalizedMessage getInMessage() {

        if (inNormalizedMessage == null) {
            if (this.exchange.getMessage("in") != null) {
                return this.exchange.getMessage("in");
            } else {
                try {
                    inNormalizedMessage = exchange.createMessage();
                    this.exchange.setMessage(inNormalizedMessage, "in");
                } catch (MessagingException e) {
                    return null;
                }
            }
        }
        return inNormalizedMessage;
    }

    public boolean isInMessage() {
        // A message with null content counts as absent. The method returns true if either the
        // exchange's slot or the cached field holds content.
        if ((exchange.getMessage("in") != null && exchange.getMessage("in").getContent() != null)
                || (inNormalizedMessage != null && inNormalizedMessage.getContent() != null)) {
            return true;
        } else {
            return false;
        }
    }

    public void setInMessage(NormalizedMessage inNormalizedMessage) throws MessagingException {
        // Pattern check first, then role check. Only when both pass is the cached field replaced;
        // the wrapped exchange is not touched here.
        checkPatternMatching("in");
        checkRoleMatching("in");
        this.inNormalizedMessage = inNormalizedMessage;
    }

    public NormalizedMessage getOutMessage() {
        // Same resolution order as getInMessage, applied to the "out" slot. A stored message is
        // created even for in-only patterns, because no pattern check runs on this path.
        if (outNormalizedMessage == null) {
            if (this.exchange.getMessage("out") != null) {
                return this.exchange.getMessage("out");
            } else {
                try {
                    outNormalizedMessage = exchange.createMessage();
                    this.exchange.setMessage(outNormalizedMessage, "out");
                } catch (MessagingException e) {
                    return null;
                }
            }
        }
        return outNormalizedMessage;
    }

    public boolean isOutMessage() {
        // Mirrors isInMessage for the out message.
        if ((exchange.getMessage("out") != null && exchange.getMessage("out").getContent() != null)
                || (outNormalizedMessage != null && outNormalizedMessage.getContent() != null)) {
            return true;
        } else {
            return false;
        }
    }

    public void setOutMessage(NormalizedMessage outNormalizedMessage) throws MessagingException {
        // An out message is refused for in-only and robust-in-only patterns, and by default it is
        // accepted only for a provider role.
        checkPatternMatching("out");
        checkRoleMatching("out");
        this.outNormalizedMessage = outNormalizedMessage;
    }

    public void setDoneStatus() throws MessagingException {
        // Goes through setStatus, so the DONE rules in checkStatus apply.
        setStatus(ExchangeStatus.DONE);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDoneStatus() {
        // Compares against the wrapped exchange's current status, so a null status gives false.
        return ExchangeStatus.DONE.equals(getStatus());
    }

    /**
     * {@inheritDoc}
     */
    public void setErrorStatus() throws MessagingException {
        // Delegates through setStatus. checkStatus only restricts DONE, so ERROR is always
        // accepted.
        setStatus(ExchangeStatus.ERROR);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isErrorStatus() {
        return ExchangeStatus.ERROR.equals(getStatus());
    }

    /**
     * {@inheritDoc}
     */
    public void setActiveStatus() throws MessagingException {
        // Like ERROR, ACTIVE is never restricted by checkStatus.
        setStatus(ExchangeStatus.ACTIVE);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isActiveStatus() {
        return ExchangeStatus.ACTIVE.equals(getStatus());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isProviderRole() {
        // A null role makes both role queries return false.
        return MessageExchange.Role.PROVIDER.equals(getRole());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isConsumerRole() {
        return MessageExchange.Role.CONSUMER.equals(getRole());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInOnlyPattern() {
        // Each pattern query compares the wrapped exchange's pattern URI with a framework
        // constant, so a null pattern matches none of them.
        return Message.MEPConstants.IN_ONLY_PATTERN.equals(exchange.getPattern());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRobustInOnlyPattern() {
        return Message.MEPConstants.ROBUST_IN_ONLY_PATTERN.equals(exchange.getPattern());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInOutPattern() {
        return Message.MEPConstants.IN_OUT_PATTERN.equals(exchange.getPattern());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInOptionalOutPattern() {
        return Message.MEPConstants.IN_OPTIONAL_OUT_PATTERN.equals(exchange.getPattern());
    }

    /**
     * Activate/Unactived the "checkRole" of the internal method for test purpose
     * 
     * @param toCheck
     *            True if the role must be validated, false otherwise
     */
    public void setCheckRole(boolean toCheck) {
        // The wrapped exchange is also cast to MessageExchangeMock to pass the flag on, so this
        // method requires the exchange given to the constructor to be of that type.
        this.checkRole = toCheck;
        ((MessageExchangeMock) exchange).setCheckRole(toCheck);
    }

    /**
     * Activate/Unactived the "checkStatus" of the internal method for test purpose
     * 
     * @param toCheck
     *            True if the status must be validated, false otherwise
     */
    public void setCheckStatus(boolean toCheck) {
        // Only this wrapper's DONE check is affected; the flag is not forwarded to the wrapped
        // exchange.
        this.checkStatus = toCheck;
    }

    /**
     * Method used to validate the given referenceName in the context of an exchange
     * 
     * @param referenceName
     *            The referenceName
     * @throws MessagingException
     *             If the reference is null or not allowed by the exchange pattern
     */
    protected void checkPatternMatching(String referenceName) throws MessagingException {
        // A null reference fails here whatever the pattern. The comparison below is
        // case-insensitive, so "OUT" is handled like "out".
        if (referenceName == null) {
            throw new MessagingException("The reference name is not defined.");
        }

        // Only "out" is restricted. "in", or any other name, passes for every pattern, including a
        // null one.
        if ("out".equalsIgnoreCase(referenceName)) {
            if (Message.MEPConstants.IN_ONLY_PATTERN.equals(this.exchange.getPattern())
                    || Message.MEPConstants.ROBUST_IN_ONLY_PATTERN.equals(this.exchange.getPattern())) {
                throw new MessagingException("the MessageExchange state does not allow this operation.");
            }
        }
    }

    /**
     * Method used to validate the given referenceName in the context of an exchange
     * role
     * 
     * @param referenceName
     *            The referenceName
     * @throws MessagingException
     *             If the reference is null or not allowed by the exchange role
     */
    protected void checkRoleMatching(String referenceName) throws MessagingException {
        // The null check comes before the checkRole flag, so a null reference fails even when role
        // checks are off.
        if (referenceName == null) {
            throw new MessagingException("The reference name is not defined.");
        }

        if (!checkRole) {
            return;
        }

        // Consumers may set only "in" and providers only "out". Any other combination falls
        // through to the exception, including a null role, which rejects every reference.
        if (MessageExchange.Role.CONSUMER.equals(this.exchange.getRole())) {
            if ("in".equalsIgnoreCase(referenceName)) {
                return;
            }
        } else if (MessageExchange.Role.PROVIDER.equals(this.exchange.getRole())) {
            if ("out".equalsIgnoreCase(referenceName)) {
                return;
            }
        }
        throw new MessagingException("The Role does not allow this operation.");
    }

    @Override
    public Object getInMessageProperty(String key) throws MessagingException {
        // getInMessage creates a message when none exists, so a missing message normally yields a
        // null property rather than this exception.
        NormalizedMessage inMessage = getInMessage();
        if (inMessage == null) {
            throw new MessagingException("In message must not be null");
        }
        return inMessage.getProperty(key);
    }

    @Override
    public Object getOutMessageProperty(String key) throws MessagingException {
        // As with the in property, the exception is raised only if the out message could not be
        // created.
        NormalizedMessage outMessage = getOutMessage();
        if (outMessage == null) {
            throw new MessagingException("Out message must not be null");
        }
        return outMessage.getProperty(key);
    }

    @Override
    public Set<?> getOutMessagePropertyNames() throws MessagingException {
        // Returns the property names of the out message, creating that message first if none
        // exists.
        NormalizedMessage outMessage = getOutMessage();
        if (outMessage == null) {
            throw new MessagingException("Out message must not be null");
        }
        return outMessage.getPropertyNames();
    }

    @Override
    public void setInMessageProperty(String key, Object value) throws MessagingException {
        // The property is written before setInMessage checks pattern and role, so a rejected call
        // still changes a message that may already belong to the exchange.
        NormalizedMessage inMessage = getInMessage();
        if (inMessage == null) {
            inMessage = exchange.createMessage();
        }
        inMessage.setProperty(key, value);
        // Use method in order to initiate inMessage AND to check if not in a
        // non-compatible state
        setInMessage(inMessage);
    }

    private static final void copyProperties(final Map<String, Object> properties, final NormalizedMessage jbiMessage) {
        // Copies each entry with setProperty, so a key already on the message is overwritten by
        // the map's value.
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            jbiMessage.setProperty(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void setInMessageProperties(final Map<String, Object> properties) throws MessagingException {
        // Copies all the properties, then caches the message through setInMessage, which may still
        // reject it by role.
        NormalizedMessage inMessage = getInMessage();
        if (inMessage == null) {
            inMessage = exchange.createMessage();
        }
        copyProperties(properties, inMessage);
        this.setInMessage(inMessage);
    }

    @Override
    public void setOutMessageProperties(final Map<String, Object> properties) throws MessagingException {
        // Same flow as setInMessageProperties, with the out checks applied after the copy.
        NormalizedMessage outMessage = getOutMessage();
        if (outMessage == null) {
            outMessage = exchange.createMessage();
        }
        copyProperties(properties, outMessage);
        this.setOutMessage(outMessage);
    }

    @Override
    public void setOutMessageProperty(String key, Object value) throws MessagingException {
        // The out-message counterpart of setInMessageProperty, with the same order: write the
        // property first, validate afterwards.
        NormalizedMessage outMessage = getOutMessage();
        if (outMessage == null) {
            outMessage = exchange.createMessage();
        }
        outMessage.setProperty(key, value);
        // Use method in order to initiate outMessage AND to check if not in a
        // non-compatible state
        setOutMessage(outMessage);
    }

    @Override
    public void addOutMessageAttachment(String attId, DataHandler attHdl) throws MessagingException {
        // Adds a single attachment to the out message, creating the message if needed, then
        // validates and caches it.
        NormalizedMessage outMessage = getOutMessage();
        if (outMessage == null) {
            outMessage = exchange.createMessage();
        }
        outMessage.addAttachment(attId, attHdl);
        this.setOutMessage(outMessage);
    }

    @Override
    public void addInMessageAttachment(String attId, DataHandler attHdl) throws MessagingException {
        // Adds a single attachment to the in message. Only a consumer role, or a wrapper with role
        // checks disabled, gets past setInMessage.
        NormalizedMessage inMessage = getInMessage();
        if (inMessage == null) {
            inMessage = exchange.createMessage();
        }
        inMessage.addAttachment(attId, attHdl);
        this.setInMessage(inMessage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInSubject(Subject inCredentials) {
        // getInMessage creates an in message when none exists, so the subject is attached to that
        // message without any role check.
        this.getInMessage().setSecuritySubject(inCredentials);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOutSubject(Subject outMessageCredentials) {
        // Sets the subject on the out message, which getOutMessage creates if absent, bypassing
        // the pattern and role checks of setOutMessage.
        this.getOutMessage().setSecuritySubject(outMessageCredentials);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<QName, String> getInAddressing() {
        throw new NotImplementedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInAddressing(Map<QName, String> inAddressing) {
        throw new NotImplementedException();
    }

    /**
     * Checks that the DONE status is allowed by the current role, pattern, fault and
     * out message of the exchange.
     * 
     * @param status
     *            The status to set
     * @throws MessagingException
     *             If the exchange state does not allow the status
     */
    private void checkStatus(ExchangeStatus status) throws MessagingException {
        // Only DONE is restricted. For a consumer, DONE on in-out is refused while the exchange
        // has neither a fault nor an out message.
        if (checkStatus) {
            if (ExchangeStatus.DONE.equals(status)) {
                if (MessageExchange.Role.CONSUMER.equals(this.exchange.getRole())) {
                    if (Message.MEPConstants.IN_OUT_PATTERN.equals(this.exchange.getPattern()) && getFault() == null
                            && this.exchange.getMessage("out") == null) {
                        throw new MessagingException("The MessageExchange state does not allow this operation.");
                    }
                } else {
                    // The else branch covers any role that is not consumer, including null.
                    // Robust-in-only refuses DONE once a fault is present, and in-out refuses it
                    // always.
                    if (Message.MEPConstants.ROBUST_IN_ONLY_PATTERN.equals(this.exchange.getPattern())) {
                        if (getFault() != null) {
                            throw new MessagingException("The MessageExchange state does not allow this operation.");
                        }
                    } else if (Message.MEPConstants.IN_OUT_PATTERN.equals(this.exchange.getPattern())) {
                        throw new MessagingException("The MessageExchange state does not allow this operation.");
                    } else if (Message.MEPConstants.IN_OPTIONAL_OUT_PATTERN.equals(this.exchange.getPattern())) {
                        // For in-optional-out, DONE is refused when exactly one of fault and out
                        // message is present and allowed when both or neither are present. Only
                        // the wrapped exchange's "out" slot is consulted here, not the cached
                        // field.
                        if (this.exchange.getFault() != null && this.exchange.getMessage("out") == null) {
                            throw new MessagingException("The MessageExchange state does not allow this operation.");
                        } else if (this.exchange.getFault() == null && this.exchange.getMessage("out") != null) {
                            throw new MessagingException("The MessageExchange state does not allow this operation.");
                        }
                    }
                }
            }
        }
    }

    @Override
    public DataHandler getInMessageAttachment(String attId) throws MessagingException {
        // This and the remaining accessors below are not implemented and always throw
        // NotImplementedException.
        throw new NotImplementedException();
    }

    @Override
    public Set<String> getInMessageAttachmentNames() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Subject getInSubject() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public DataHandler getOutMessageAttachment(String attId) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Set<String> getOutMessageAttachmentNames() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Set<DataHandler> getOutMessageAttachments() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Subject getOutSubject() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setInMessageAttachment(String attId, DataHandler attHdl) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setOutMessageAttachment(String attId, DataHandler attHdl) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Set<String> getInMessagePropertyNames() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Document getInMessageContentAsDocument() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Document getInMessageContentAsDocument(boolean newOne) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Source getInMessageContentAsSource() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Document getOutMessageContentAsDocument() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Document getOutMessageContentAsDocument(boolean newOne) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public Source getOutMessageContentAsSource() throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setInMessageContent(Document doc) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setInMessageContent(InputStream in) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setInMessageContent(Source source) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setOutMessageContent(Document doc) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setOutMessageContent(InputStream src) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public void setOutMessageContent(Source source) throws MessagingException {
        throw new NotImplementedException();
    }

    @Override
    public FlowAttributes getFlowAttributes() {
        // Flow attributes are likewise not supported.
        throw new NotImplementedException();
    }
}
