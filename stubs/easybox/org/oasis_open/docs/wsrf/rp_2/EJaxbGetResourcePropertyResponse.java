// Stand-in for the WSRF binding class, named only in signatures.
package easybox.org.oasis_open.docs.wsrf.rp_2;

public class EJaxbGetResourcePropertyResponse {
}
