/*
 * Stand-in for the component framework's Message type, which no registry serves here.
 * It holds only the message exchange pattern constants that ExchangeImplMock reads.
 */
package org.ow2.petals.component.framework.api;

import java.net.URI;

public interface Message {

    /**
     * The WSDL 2.0 message exchange pattern URIs that JBI 1.0 exchanges carry.
     */
    interface MEPConstants {

        URI IN_ONLY_PATTERN = URI.create("http://www.w3.org/2004/08/wsdl/in-only");

        URI ROBUST_IN_ONLY_PATTERN = URI.create("http://www.w3.org/2004/08/wsdl/robust-in-only");

        URI IN_OUT_PATTERN = URI.create("http://www.w3.org/2004/08/wsdl/in-out");

        URI IN_OPTIONAL_OUT_PATTERN = URI.create("http://www.w3.org/2004/08/wsdl/in-opt-out");
    }
}
