// Stand-in for the WS-BaseNotification binding class, named only in signatures.
package easybox.org.oasis_open.docs.wsn.b_2;

public class EJaxbUnsubscribe {
}
