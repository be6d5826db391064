/*
 * Runs one in-out exchange from the provider's side. The in message is planted directly on a
 * MessageExchangeMock. ExchangeImplMock then reads that message's property, writes an out
 * property, and hands back the underlying exchange for printing. The last call, setDoneStatus, is
 * one the status rules refuse, so the run ends by printing the refusal instead of failing.
 */
import java.util.Collections;

import javax.jbi.messaging.MessageExchange;
import javax.jbi.messaging.MessagingException;
import javax.jbi.messaging.NormalizedMessage;

import org.ow2.petals.component.framework.api.Message;
import org.ow2.petals.se.eip.patterns.mock.ExchangeImplMock;
import org.ow2.petals.se.eip.patterns.mock.MessageExchangeMock;

/**
 * Plays the provider of an in-out exchange: reads the caller's in message, answers with an out
 * message, and shows a call that the status checks refuse.
 */
public class ExchangeExample {

    public static void main(String[] args) throws MessagingException {
        // The caller's side: an in message carrying a property, set while the role check is off.
        final MessageExchangeMock jbiExchange = new MessageExchangeMock(Message.MEPConstants.IN_OUT_PATTERN,
                MessageExchange.Role.PROVIDER);
        final NormalizedMessage request = jbiExchange.createMessage();
        request.setProperty("question", "ping");
        // MessageExchangeMock refuses an "in" message on a provider exchange while its role check
        // is on. The check is lifted for this one call and restored right after, so every later
        // wrapper call is checked again.
        jbiExchange.setCheckRole(false);
        jbiExchange.setMessage(request, "in");
        jbiExchange.setCheckRole(true);

        // The provider's side, through the wrapper.
        final ExchangeImplMock exchange = new ExchangeImplMock(jbiExchange);
        System.out.println("in message property question = " + exchange.getInMessageProperty("question"));
        // On a provider this creates the out message when none exists yet; in
        // ExchangeImplMockTest, writing an out property on a consumer throws instead.
        exchange.setOutMessageProperties(Collections.<String, Object> singletonMap("answer", "pong"));

        // ExchangeImplMockTest expects getMessageExchange to return the wrapped
        // MessageExchangeMock itself, so pushed is jbiExchange and the out message read below is
        // the one the wrapper registered there.
        final MessageExchange pushed = exchange.getMessageExchange();
        System.out.println("exchange " + pushed.getExchangeId() + ": pattern " + pushed.getPattern() + ", role "
                + (exchange.isProviderRole() ? "provider" : "consumer") + ", status " + pushed.getStatus());
        System.out.println("out message property answer = " + pushed.getMessage("out").getProperty("answer"));

        try {
            // ExchangeImplMockTest expects DONE to be refused for an in-out provider; the catch
            // prints the refusal's message and the status the exchange still holds afterwards.
            exchange.setDoneStatus();
        } catch (MessagingException e) {
            System.out.println("setDoneStatus() refused: " + e.getMessage() + " (status still " + exchange.getStatus()
                    + ")");
        }
    }
}
