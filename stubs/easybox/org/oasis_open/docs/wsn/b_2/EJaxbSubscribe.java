// Stand-in for the WS-BaseNotification binding of wsnt:Subscribe.
package easybox.org.oasis_open.docs.wsn.b_2;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.ws.wsaddressing.W3CEndpointReference;

/**
 * WS-BaseNotification's wsnt:Subscribe also allows InitialTerminationTime and SubscriptionPolicy,
 * but this stub binds only ConsumerReference and Filter.
 */
@XmlRootElement(name = "Subscribe")
public class EJaxbSubscribe {

    @XmlElement(name = "ConsumerReference", required = true)
    private W3CEndpointReference consumerReference;
    @XmlElement(name = "Filter")
    private EJaxbFilterType filter;

    public W3CEndpointReference getConsumerReference() {
        return consumerReference;
    }

    public void setConsumerReference(W3CEndpointReference consumerReference) {
        this.consumerReference = consumerReference;
    }

    public EJaxbFilterType getFilter() {
        return filter;
    }

    public void setFilter(EJaxbFilterType filter) {
        this.filter = filter;
    }
}
