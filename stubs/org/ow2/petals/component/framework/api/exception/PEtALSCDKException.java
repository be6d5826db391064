/*
 * Stand-in for the component framework's checked exception, which no registry serves here.
 */
package org.ow2.petals.component.framework.api.exception;

public class PEtALSCDKException extends Exception {

    private static final long serialVersionUID = 1L;

    public PEtALSCDKException(String message, Throwable cause) {
        super(message, cause);
    }
}
