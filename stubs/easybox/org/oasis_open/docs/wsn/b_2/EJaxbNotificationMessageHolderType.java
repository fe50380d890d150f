// Stand-in for the WS-BaseNotification binding of a wsnt:NotificationMessage.
package easybox.org.oasis_open.docs.wsn.b_2;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.ws.wsaddressing.W3CEndpointReference;

public class EJaxbNotificationMessageHolderType {

    @XmlElement(name = "SubscriptionReference")
    private W3CEndpointReference subscriptionReference;
    @XmlElement(name = "Topic")
    private EJaxbTopicExpressionType topic;
    @XmlElement(name = "ProducerReference")
    private W3CEndpointReference producerReference;
    @XmlElement(name = "Message", required = true)
    private Message message;

    public W3CEndpointReference getSubscriptionReference() {
        return subscriptionReference;
    }

    public void setSubscriptionReference(W3CEndpointReference subscriptionReference) {
        this.subscriptionReference = subscriptionReference;
    }

    public EJaxbTopicExpressionType getTopic() {
        return topic;
    }

    public void setTopic(EJaxbTopicExpressionType topic) {
        this.topic = topic;
    }

    public W3CEndpointReference getProducerReference() {
        return producerReference;
    }

    public void setProducerReference(W3CEndpointReference producerReference) {
        this.producerReference = producerReference;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public static class Message {

        @XmlAnyElement
        private Object any;

        public Object getAny() {
            return any;
        }

        public void setAny(Object any) {
            this.any = any;
        }
    }
}
