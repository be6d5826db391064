/*
 * Exercises ExchangeImplMock over a MessageExchangeMock, checking both what the wrapper returns
 * and what reaches the JBI exchange underneath. Each test builds fresh exchanges, so the role
 * check starts on and the status starts ACTIVE. The asserts pin down which calls pass straight
 * through and which messages are created lazily or copied only on getMessageExchange. They also
 * fix the pattern, role and status rules that make calls throw MessagingException. The last test
 * shows the switches, setCheckRole and setCheckStatus, that lift those rules.
 */
package org.ow2.petals.se.eip.patterns.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.activation.DataHandler;
import javax.jbi.messaging.ExchangeStatus;
import javax.jbi.messaging.Fault;
import javax.jbi.messaging.MessageExchange;
import javax.jbi.messaging.MessageExchange.Role;
import javax.jbi.messaging.MessagingException;
import javax.jbi.messaging.NormalizedMessage;
import javax.jbi.servicedesc.ServiceEndpoint;
import javax.security.auth.Subject;
import javax.xml.namespace.QName;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.ow2.petals.component.framework.api.exception.PEtALSCDKException;
import org.w3c.dom.DocumentFragment;
import org.xml.sax.SAXException;

import static org.ow2.petals.component.framework.api.Message.MEPConstants.IN_ONLY_PATTERN;
import static org.ow2.petals.component.framework.api.Message.MEPConstants.IN_OPTIONAL_OUT_PATTERN;
import static org.ow2.petals.component.framework.api.Message.MEPConstants.IN_OUT_PATTERN;
import static org.ow2.petals.component.framework.api.Message.MEPConstants.ROBUST_IN_ONLY_PATTERN;

public class ExchangeImplMockTest {

    /**
     * Each call makes a new MessageExchangeMock, so two calls never share messages, status or
     * properties.
     */
    private static ExchangeImplMock exchange(URI pattern, Role role) {
        return new ExchangeImplMock(new MessageExchangeMock(pattern, role));
    }

    /**
     * An endpoint whose only meaningful value is its name, which the wrapper's getEndpointName
     * returns; the other members give null or an empty array.
     */
    private static ServiceEndpoint endpoint(final String name) {
        return new ServiceEndpoint() {
            public DocumentFragment getAsReference(QName operationName) {
                return null;
            }

            public String getEndpointName() {
                return name;
            }

            public QName[] getInterfaces() {
                return new QName[0];
            }

            public QName getServiceName() {
                return null;
            }
        };
    }

    /**
     * Setters on the wrapper land unchanged on the JBI exchange, and the wrapper's getters return
     * the JBI values, including the same property name set.
     */
    @Test
    public void plainAttributesPassThrough() throws Exception {
        final MessageExchangeMock jbi = new MessageExchangeMock(IN_OUT_PATTERN, Role.CONSUMER);
        final ExchangeImplMock exchange = new ExchangeImplMock(jbi);
        final ServiceEndpoint endpoint = endpoint("ep");
        exchange.setService(new QName("urn:t", "service"));
        exchange.setInterfaceName(new QName("urn:t", "itf"));
        exchange.setOperation(new QName("urn:t", "op"));
        exchange.setEndpoint(endpoint);
        exchange.setProperty(MessageExchange.JTA_TRANSACTION_PROPERTY_NAME, "tx");
        assertEquals(new QName("urn:t", "service"), jbi.getService());
        assertEquals(new QName("urn:t", "itf"), jbi.getInterfaceName());
        assertEquals(new QName("urn:t", "op"), jbi.getOperation());
        assertSame(endpoint, exchange.getEndpoint());
        assertEquals("tx", exchange.getProperty(MessageExchange.JTA_TRANSACTION_PROPERTY_NAME));
        assertEquals(jbi.getPropertyNames(), exchange.getPropertyNames());
        assertEquals(jbi.getExchangeId(), exchange.getExchangeId());
        assertEquals(IN_OUT_PATTERN, exchange.getPattern());
        assertEquals(Role.CONSUMER, exchange.getRole());
        assertEquals(ExchangeStatus.ACTIVE, exchange.getStatus());
        // Transacted because the JTA property was given a non-null value above; a fresh exchange
        // has no such property, so the next line expects false.
        assertTrue(exchange.isTransacted());
        assertFalse(exchange(IN_OUT_PATTERN, Role.CONSUMER).isTransacted());
    }

    @Test
    public void checkedReads() throws Exception {
        final ExchangeImplMock exchange = exchange(IN_ONLY_PATTERN, Role.PROVIDER);
        assertEquals(IN_ONLY_PATTERN, exchange.getExchangePattern());
        assertNull(exchange.getOperationName());
        exchange.setOperation(new QName("urn:t", "op"));
        // Only the local part of the operation QName is returned: {urn:t}op gives "op".
        assertEquals("op", exchange.getOperationName());
        // With no endpoint set, reading its name throws, whereas a missing operation gave null
        // above.
        assertThrows(MessagingException.class, () -> exchange.getEndpointName());
        exchange.setEndpoint(endpoint("ep"));
        assertEquals("ep", exchange.getEndpointName());
        // A null pattern makes getExchangePattern throw, while the pattern predicates just return
        // false, as roleAndPatternPredicates shows.
        assertThrows(MessagingException.class, () -> exchange(null, Role.PROVIDER).getExchangePattern());
    }

    @Test
    public void lazyMessagesAreCreatedOnceAndFollowContent() throws Exception {
        final MessageExchangeMock jbi = new MessageExchangeMock(IN_OUT_PATTERN, Role.CONSUMER);
        final ExchangeImplMock exchange = new ExchangeImplMock(jbi);
        // The first getInMessage creates the message and registers it on the JBI exchange at once;
        // later calls return that same object.
        final NormalizedMessage in = exchange.getInMessage();
        assertSame(in, jbi.getMessage("in"));
        assertSame(in, exchange.getInMessage());
        // The message exists but its content is null, which still counts as no in message.
        assertFalse(exchange.isInMessage());
        in.setContent(new DOMSource());
        assertTrue(exchange.isInMessage());

        final NormalizedMessage out = jbi.createMessage();
        // The out message is placed on the consumer's JBI exchange directly, with the role check
        // lifted, so getOutMessage must return the message already present instead of making a new
        // one.
        jbi.setCheckRole(false);
        jbi.setMessage(out, "out");
        assertSame(out, exchange.getOutMessage());
        assertFalse(exchange.isOutMessage());
        out.setContent(new DOMSource());
        assertTrue(exchange.isOutMessage());

        // A provider exchange refuses to register an in message, so none can be created.
        assertNull(exchange(IN_OUT_PATTERN, Role.PROVIDER).getInMessage());
    }

    @Test
    public void setMessagesChecksPatternThenRoleAndCopiesOnDemand() throws Exception {
        final MessageExchangeMock jbi = new MessageExchangeMock(IN_OUT_PATTERN, Role.CONSUMER);
        final ExchangeImplMock exchange = new ExchangeImplMock(jbi);
        final NormalizedMessage in = jbi.createMessage();
        // setInMessage only records the message in the wrapper; the JBI exchange gets it when
        // getMessageExchange is called.
        exchange.setInMessage(in);
        assertNull(jbi.getMessage("in"));
        assertSame(jbi, exchange.getMessageExchange());
        assertSame(in, jbi.getMessage("in"));
        // Once the first message has been copied, a second setInMessage followed by
        // getMessageExchange leaves the JBI exchange holding the first one.
        exchange.setInMessage(jbi.createMessage());
        exchange.getMessageExchange();
        assertSame(in, jbi.getMessage("in"));

        // A consumer may not set the out message; the refusal has the same wording as
        // MessageExchangeMock's role refusal.
        MessagingException refused = assertThrows(MessagingException.class, () -> exchange.setOutMessage(in));
        assertEquals("The Role does not allow this operation.", refused.getMessage());
        // A provider may set out by role, so for these two patterns the refusal comes from the
        // pattern and uses the state wording. In-opt-out, on the next line, passes both checks.
        for (URI pattern : Arrays.asList(IN_ONLY_PATTERN, ROBUST_IN_ONLY_PATTERN)) {
            refused = assertThrows(MessagingException.class,
                    () -> exchange(pattern, Role.PROVIDER).setOutMessage(in));
            assertEquals("the MessageExchange state does not allow this operation.", refused.getMessage());
        }
        exchange(IN_OPTIONAL_OUT_PATTERN, Role.PROVIDER).setOutMessage(in);
        // MessageExchangeMock's own check ignores a null role, and setInMessage does not reach it
        // before getMessageExchange, so this refusal comes from the wrapper.
        assertThrows(MessagingException.class, () -> exchange(IN_OUT_PATTERN, null).setInMessage(in));
    }

    @Test
    public void messageProperties() throws Exception {
        final ExchangeImplMock consumer = exchange(IN_OUT_PATTERN, Role.CONSUMER);
        consumer.setInMessageProperty("k", "v");
        assertEquals("v", consumer.getInMessageProperty("k"));
        // The out message belongs to the provider's side, so a consumer may not write its
        // properties.
        assertThrows(MessagingException.class, () -> consumer.setOutMessageProperty("k", "v"));

        final ExchangeImplMock provider = exchange(IN_OUT_PATTERN, Role.PROVIDER);
        final Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("a", 1);
        properties.put("b", 2);
        // The map's entries join the out message's properties, and the later single
        // setOutMessageProperty adds to them, giving a, b and c.
        provider.setOutMessageProperties(properties);
        provider.setOutMessageProperty("c", 3);
        assertEquals(2, provider.getOutMessageProperty("b"));
        assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c")), provider.getOutMessagePropertyNames());
        // The out message created on demand is the very object registered on the JBI exchange.
        assertSame(provider.getOutMessage(), provider.getMessageExchange().getMessage("out"));
    }

    @Test
    public void attachments() throws Exception {
        final ExchangeImplMock exchange = exchange(IN_OUT_PATTERN, Role.CONSUMER);
        final DataHandler shared = new DataHandler("one", "text/plain");
        final DataHandler other = new DataHandler("two", "text/plain");
        exchange.addInMessageAttachment("a", shared);
        final Map<String, DataHandler> attachments = new HashMap<String, DataHandler>();
        attachments.put("b", shared);
        attachments.put("c", null);
        attachments.put("d", other);
        exchange.setInMessageAttachments(attachments);
        assertSame(other, exchange.getInMessage().getAttachment("d"));
        // Handlers come back as a set of values. shared sits under both a and b but counts once,
        // and the null under c is left out, so two handlers remain.
        assertEquals(new HashSet<DataHandler>(Arrays.asList(shared, other)), exchange.getInMessageAttachments());

        final ExchangeImplMock provider = exchange(IN_OUT_PATTERN, Role.PROVIDER);
        provider.addOutMessageAttachment("a", shared);
        assertSame(shared, provider.getOutMessage().getAttachment("a"));
        // For a provider, reading in attachments throws, whereas getInMessage gives null for a
        // provider.
        assertThrows(MessagingException.class, () -> provider.getInMessageAttachments());
    }

    @Test
    public void statusAndTheDoneRules() throws Exception {
        final ExchangeImplMock exchange = exchange(IN_ONLY_PATTERN, Role.PROVIDER);
        assertTrue(exchange.isActiveStatus());
        // ERROR, and then ACTIVE again, are accepted with no condition on an in-only provider.
        exchange.setErrorStatus();
        assertTrue(exchange.isErrorStatus());
        exchange.setActiveStatus();
        exchange.setDoneStatus();
        assertTrue(exchange.isDoneStatus());
        assertFalse(exchange.isActiveStatus() || exchange.isErrorStatus());
        // setStatus bypasses the done rules, so DONE can be turned back into ACTIVE.
        exchange.setStatus(ExchangeStatus.ACTIVE);
        assertTrue(exchange.isActiveStatus());

        // A consumer closes an in-out exchange only once a fault or an out message came back.
        final ExchangeImplMock consumer = exchange(IN_OUT_PATTERN, Role.CONSUMER);
        // Refused while neither an out message nor a fault exists; the failed call leaves the
        // status ACTIVE.
        assertThrows(MessagingException.class, () -> consumer.setDoneStatus());
        assertTrue(consumer.isActiveStatus());
        consumer.setFault(consumer.createFault());
        consumer.setDoneStatus();
        // In-opt-out lets a consumer close at once, with neither an out message nor a fault.
        exchange(IN_OPTIONAL_OUT_PATTERN, Role.CONSUMER).setDoneStatus();

        assertThrows(MessagingException.class, () -> exchange(IN_OUT_PATTERN, Role.PROVIDER).setDoneStatus());

        // For robust in-only the rule runs the other way: a provider that has set a fault may not
        // close, while one without a fault may.
        final ExchangeImplMock robust = exchange(ROBUST_IN_ONLY_PATTERN, Role.PROVIDER);
        robust.setFault(robust.createFault());
        assertThrows(MessagingException.class, () -> robust.setDoneStatus());
        exchange(ROBUST_IN_ONLY_PATTERN, Role.PROVIDER).setDoneStatus();
    }

    /**
     * All four cases are covered: for an in-opt-out provider, DONE passes only when an out message
     * and a fault are both present or both absent.
     */
    @Test
    public void providerClosesInOptionalOutWhenFaultAndOutAgree() throws Exception {
        final ExchangeImplMock exchange = exchange(IN_OPTIONAL_OUT_PATTERN, Role.PROVIDER);
        // Reading getOutMessage creates an out message with no content. It still counts for the
        // done rule, so DONE is refused until a fault joins it.
        exchange.getOutMessage();
        assertThrows(MessagingException.class, () -> exchange.setDoneStatus());
        exchange.setFault(exchange.createFault());
        exchange.setDoneStatus();

        final ExchangeImplMock faultOnly = exchange(IN_OPTIONAL_OUT_PATTERN, Role.PROVIDER);
        faultOnly.setFault(faultOnly.createFault());
        assertThrows(MessagingException.class, () -> faultOnly.setDoneStatus());
        assertTrue(faultOnly.isActiveStatus());
        exchange(IN_OPTIONAL_OUT_PATTERN, Role.PROVIDER).setDoneStatus();
    }

    @Test
    public void roleAndPatternPredicates() {
        final ExchangeImplMock exchange = exchange(ROBUST_IN_ONLY_PATTERN, Role.PROVIDER);
        assertTrue(exchange.isProviderRole());
        assertFalse(exchange.isConsumerRole());
        assertTrue(exchange.isRobustInOnlyPattern());
        assertFalse(exchange.isInOnlyPattern() || exchange.isInOutPattern() || exchange.isInOptionalOutPattern());
        assertTrue(exchange(IN_ONLY_PATTERN, Role.CONSUMER).isConsumerRole());
        assertTrue(exchange(IN_ONLY_PATTERN, Role.CONSUMER).isInOnlyPattern());
        assertTrue(exchange(IN_OUT_PATTERN, Role.CONSUMER).isInOutPattern());
        assertTrue(exchange(IN_OPTIONAL_OUT_PATTERN, Role.CONSUMER).isInOptionalOutPattern());

        // A null role and a null pattern make every predicate false rather than throwing.
        final ExchangeImplMock empty = exchange(null, null);
        assertFalse(empty.isProviderRole() || empty.isConsumerRole());
        assertFalse(empty.isInOnlyPattern() || empty.isRobustInOnlyPattern() || empty.isInOutPattern()
                || empty.isInOptionalOutPattern());
    }

    @Test
    public void faults() throws Exception {
        final ExchangeImplMock exchange = exchange(IN_OUT_PATTERN, Role.PROVIDER);
        final Fault fault = exchange.createFault();
        assertNotNull(fault);
        exchange.setFault(fault);
        // A Fault object passes straight through to the JBI exchange.
        assertSame(fault, exchange.getMessageExchange().getFault());

        // Given a Throwable, setFault builds the fault content itself: a SOAP fault whose
        // faultstring is the throwable's message, "boom".
        exchange.setFault(new IllegalStateException("boom"));
        final StringWriter xml = new StringWriter();
        // The content is serialised with a default transformer so the asserts can check text. The
        // faultcode text carries a namespace prefix, so only its :Server</faultcode> tail is
        // matched.
        TransformerFactory.newInstance().newTransformer()
                .transform(exchange.getFault().getContent(), new StreamResult(xml));
        assertTrue(xml.toString().contains("Fault"));
        assertTrue(xml.toString().contains(":Server</faultcode>"));
        assertTrue(xml.toString().contains("<faultstring>boom</faultstring>"));
    }

    @Test
    public void setErrorAcceptsOnlyContainerExceptions() {
        final ExchangeImplMock exchange = exchange(IN_OUT_PATTERN, Role.PROVIDER);
        final Exception known = new SAXException("sax");
        // An IllegalStateException, a MessagingException and a SAXException are all accepted, each
        // replacing the last.
        exchange.setError(new IllegalStateException("lang"));
        exchange.setError(new MessagingException("jbi"));
        exchange.setError(known);
        assertSame(known, exchange.getError());
        // A PEtALSCDKException is refused with IllegalArgumentException, and the error set before
        // it stays in place.
        assertThrows(IllegalArgumentException.class,
                () -> exchange.setError(new PEtALSCDKException("cdk", null)));
        assertSame(known, exchange.getError());
    }

    @Test
    public void securitySubjects() {
        final MessageExchangeMock jbi = new MessageExchangeMock(IN_OUT_PATTERN, Role.CONSUMER);
        final Subject subject = new Subject();
        // On a consumer, setInSubject leaves the subject on the in message the JBI exchange holds,
        // without any getMessageExchange call.
        new ExchangeImplMock(jbi).setInSubject(subject);
        assertSame(subject, jbi.getMessage("in").getSecuritySubject());

        final ExchangeImplMock provider = exchange(IN_OUT_PATTERN, Role.PROVIDER);
        provider.setOutSubject(subject);
        assertSame(subject, provider.getMessageExchange().getMessage("out").getSecuritySubject());
    }

    @Test
    public void testSwitchesTurnTheChecksOff() throws Exception {
        final MessageExchangeMock jbi = new MessageExchangeMock(IN_OUT_PATTERN, Role.PROVIDER);
        final ExchangeImplMock exchange = new ExchangeImplMock(jbi);
        final NormalizedMessage in = jbi.createMessage();
        assertThrows(MessagingException.class, () -> jbi.setMessage(in, "in"));
        // The wrapper's switch also reaches the JBI exchange: after it, the direct setMessage that
        // failed above succeeds.
        exchange.setCheckRole(false);
        exchange.setInMessage(in);
        jbi.setMessage(in, "in");
        assertSame(in, jbi.getMessage("in"));
        // Switching the check back on restores the refusal on both the wrapper and the JBI
        // exchange.
        exchange.setCheckRole(true);
        assertThrows(MessagingException.class, () -> exchange.setInMessage(in));
        assertThrows(MessagingException.class, () -> jbi.setMessage(in, "in"));

        // With the status check off, an in-out provider may set DONE, which statusAndTheDoneRules
        // shows is refused otherwise.
        exchange.setCheckStatus(false);
        exchange.setDoneStatus();
        assertTrue(exchange.isDoneStatus());
    }
}
