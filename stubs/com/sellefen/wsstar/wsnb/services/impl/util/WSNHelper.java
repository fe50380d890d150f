// Stand-in for the WS-BaseNotification helper: builds Notify and Subscribe messages.
package com.sellefen.wsstar.wsnb.services.impl.util;

import com.sellefen.wsstar.basenotification.datatypes.api.abstraction.Notify;
import com.sellefen.wsstar.basenotification.datatypes.api.abstraction.Subscribe;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbFilterType;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotificationMessageHolderType;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribe;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbTopicExpressionType;

import javax.xml.namespace.QName;
import javax.xml.ws.wsaddressing.W3CEndpointReference;
import javax.xml.ws.wsaddressing.W3CEndpointReferenceBuilder;

import org.w3c.dom.Document;

public final class WSNHelper {

    private static final String SIMPLE_DIALECT = "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Simple";

    private WSNHelper() {
    }

    /**
     * One notification of the message on the topic; an address that is null is left out.
     */
    public static Notify createNotification(String subscriptionAddress, String producerAddress, QName topic,
            Document message) {
        EJaxbNotificationMessageHolderType holder = new EJaxbNotificationMessageHolderType();
        holder.setSubscriptionReference(reference(subscriptionAddress));
        holder.setTopic(topicExpression(topic));
        holder.setProducerReference(reference(producerAddress));
        holder.setMessage(new EJaxbNotificationMessageHolderType.Message());
        holder.getMessage().setAny(message.getDocumentElement());
        EJaxbNotify notify = new EJaxbNotify();
        notify.getNotificationMessage().add(holder);
        return new Notify(notify);
    }

    /**
     * A subscription of the consumer, filtered on the topic where there is one.
     */
    public static Subscribe createSubscription(String consumerAddress, QName topic, QName[] events) {
        EJaxbSubscribe subscribe = new EJaxbSubscribe();
        subscribe.setConsumerReference(reference(consumerAddress));
        if (topic != null) {
            subscribe.setFilter(new EJaxbFilterType());
            subscribe.getFilter().getTopicExpression().add(topicExpression(topic));
        }
        return new Subscribe(subscribe);
    }

    private static W3CEndpointReference reference(String address) {
        return address == null ? null : new W3CEndpointReferenceBuilder().address(address).build();
    }

    private static EJaxbTopicExpressionType topicExpression(QName topic) {
        EJaxbTopicExpressionType expression = new EJaxbTopicExpressionType();
        expression.setDialect(SIMPLE_DIALECT);
        expression.setValue(topic);
        return expression;
    }
}
