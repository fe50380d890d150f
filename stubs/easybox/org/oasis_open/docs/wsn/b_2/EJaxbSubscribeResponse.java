// Stand-in for the WS-BaseNotification binding of wsnt:SubscribeResponse, with no members in use.
package easybox.org.oasis_open.docs.wsn.b_2;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SubscribeResponse")
public class EJaxbSubscribeResponse {
}
