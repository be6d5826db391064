/*
 * Stand-in for the flow attributes extension that the standard JBI 1.0 API lacks. Nothing calls a
 * member of it, so it is empty.
 */
package javax.jbi.messaging;

public class FlowAttributes {
}
