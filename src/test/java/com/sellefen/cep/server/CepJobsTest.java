/*
 * Runs a CEP against a recording event cloud and a governance server, then checks what the CEP
 * sends out. The class setup starts, in order, the cloud, the governance server with the schema
 * published to it, and the CEP, and then registers the governance server with the CEP; all tests
 * share these servers and the client. The first test adds a rule, checks the subscription the
 * cloud received, and then feeds the CEP one offer. It then polls until the cloud records the
 * derived notification and checks how it is wrapped and what it holds. The second test expects a
 * statement that is not EPL to be refused.
 */
package com.sellefen.cep.server;

import com.petalslink.data_api._1.PublishSchema;
import com.petalslink.easiergov.config.ConfigurationImpl;
import com.sellefen.cep.server.mock.MockEventCloud;
import com.sellefen.easiergov.WSContainer;
import com.sellefen.easiergov.client.impl.soap.DataManagerClientImplSOAP;
import com.sellefen.easycommons.research.util.cxf.CXFHelper;
import com.sellefen.easycommons.research.util.cxf.Server;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.seacloud.client.SeaCloudClientSOAP;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;
import com.sellefen.wsstar.wsnb.services.impl.util.Wsnb4ServUtils;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotificationMessageHolderType;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribe;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribeResponse;

import engine.cep.admin.api.Action;
import engine.cep.admin.api.AddStatementWithActions;
import engine.cep.admin.api.Namespace;
import engine.cep.admin.api.SubscriptionsRequired;

import java.io.ByteArrayInputStream;

import javax.xml.namespace.QName;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import seacloud.petalslink.com.data._1.AddResourcesDescriptor;
import seacloud.petalslink.com.data._1.Resource;
import seacloud.petalslink.com.data._1.ResourceType;
import seacloud.petalslink.com.data._1.ResourcesDescriptor;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagementException;

/**
 * What the CEP sends out: its subscriptions and the events its rules derive. The CEP runs on
 * 9667, its governance on 9740 and an event cloud that keeps what it receives on 9751.
 */
public class CepJobsTest {

    /**
     * The CEP is both the endpoint the client calls and the consumer address the recorded
     * subscription is expected to carry.
     */
    private static final String CEP = "http://localhost:9667/Cep";
    /**
     * The cloud is where the CEP subscribes and where the action publishes, and it is also the
     * subscription address expected in the published notification.
     */
    private static final String CLOUD = "http://localhost:9751/eventCloud";
    /**
     * The namespace of both the incoming offerEvent and the derived resourcesStatusEvent; the rule
     * binds it to the prefix "data".
     */
    private static final String DATA = "http://www.mines-albi.fr/nuclearcrisisevent";
    /**
     * One topic serves for the subscription filter, the incoming offer and the published event.
     */
    private static final QName TOPIC = new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic");

    /**
     * Each subscribe or notify call overwrites the one before it, so only the latest request is
     * kept.
     */
    public static class RecordingEventCloud extends MockEventCloud {

        /**
         * Volatile, because the endpoint sets these fields while the test thread polls them, and
         * the polling loop must see the write.
         */
        volatile EJaxbSubscribe subscription;
        volatile EJaxbNotify notification;

        public RecordingEventCloud() throws CloudManagementException {
        }

        @Override
        public EJaxbSubscribeResponse subscribe(EJaxbSubscribe subscribeRequest) {
            subscription = subscribeRequest;
            return new EJaxbSubscribeResponse();
        }

        @Override
        public void notify(EJaxbNotify notify) {
            notification = notify;
        }
    }

    private static RecordingEventCloud cloud;
    private static Server cloudServer;
    private static WSContainer easiergov;
    private static Cep cep;
    private static SeaCloudClientSOAP client;

    @BeforeClass
    public static void start() throws Exception {
        cloud = new RecordingEventCloud();
        // The mock class is the service class and the recording subclass is the implementation, so
        // calls reach the overridden methods.
        cloudServer = CXFHelper.getService(CLOUD, MockEventCloud.class, cloud);
        cloudServer.start();
        easiergov = new WSContainer(new ConfigurationImpl("localhost", 9740, 9741));
        easiergov.start();
        PublishSchema publish = new PublishSchema();
        // getResource gives null when eventGlobal.xsd is not on the test classpath, and toString
        // then throws a NullPointerException.
        publish.setXsdUrl(CepJobsTest.class.getResource("/eventGlobal.xsd").toString());
        new DataManagerClientImplSOAP("http://localhost:9740/services/dataManager").publishSchema(publish);

        cep = new Cep(CEP);
        cep.start();
        client = new SeaCloudClientSOAP(CEP);
        Resource governance = new Resource();
        governance.setAddress("http://localhost:9740/services/eventManager");
        governance.setType(ResourceType.GOVERNANCE);
        AddResourcesDescriptor resources = new AddResourcesDescriptor();
        resources.setResourcesDescriptor(new ResourcesDescriptor());
        resources.getResourcesDescriptor().getResource().add(governance);
        // The governance resource is registered before any test adds a rule.
        client.addResourcesDescriptor(resources);
    }

    @AfterClass
    public static void stop() throws Exception {
        cep.stop();
        cloudServer.stop();
        easiergov.stop();
    }

    /**
     * The timeout bounds the polling loop below, so a notification that never arrives fails the
     * test after 60 seconds instead of hanging.
     */
    @Test(timeout = 60000)
    public void subscribesAndPublishesTheEventThatTheActionDerives() throws Exception {
        AddStatementWithActions rule = new AddStatementWithActions();
        // "plane" names the stream. A value such as "$plane/data:resources/data:quantity" is split
        // at its first slash: "plane" picks the row's event and "data:resources/data:quantity" is
        // the XPath evaluated on it.
        rule.setStatement("select plane from offerEvent(provider='plane') as plane");
        // When EventListener resolves "data" in XPaths and output keys, it finds this entry; any
        // other prefix resolves to no namespace.
        Namespace data = new Namespace();
        data.setPrefix("data");
        data.setNamespace(DATA);
        data.setEventTypeName("offerEvent");
        rule.getNamespaceOfEventTypes().add(data);
        Action action = new Action();
        action.setName(new QName(DATA, "resourcesStatusEvent"));
        action.getPublishDestination().add(CLOUD);
        action.getTopic().add(TOPIC);
        action.setFields(new Action.Fields());
        // Each key is turned into steps after its first slash, so
        // "$output/data:resources/data:quantity" nests quantity inside resources under the root.
        // With the entries in this order, quantity comes before type inside one resources element
        // and provider follows, so the text reads "2.0" + "pilot" + "plane".
        for (String path : new String[] {"data:resources/data:quantity", "data:resources/data:type", "data:provider"}) {
            Action.Fields.Entry field = new Action.Fields.Entry();
            field.setKey("$output/" + path);
            field.setValue("$plane/" + path);
            action.getFields().getEntry().add(field);
        }
        rule.getAction().add(action);
        SubscriptionsRequired.Entry offers = new SubscriptionsRequired.Entry();
        offers.setEndpointAddressToSubscribe(CLOUD);
        offers.setTopic(TOPIC);
        offers.setCorrespondingEvent(new QName(DATA, "offerEvent"));
        rule.setSubscriptionsRequired(new SubscriptionsRequired());
        rule.getSubscriptionsRequired().getEntry().add(offers);
        // The subscription is read right after this call returns, with no wait, so the test relies
        // on the CEP subscribing before it answers.
        client.addStatementWithActions(rule);

        // The recorded Subscribe is written back to DOM and its first wsa:Address is read, which
        // should be the CEP as consumer.
        Assert.assertEquals(CEP, SOAJAXBContext.getInstance().unmarshallAnyElement(cloud.subscription)
                .getElementsByTagNameNS("http://www.w3.org/2005/08/addressing", "Address").item(0).getTextContent());
        Assert.assertEquals(TOPIC, cloud.subscription.getFilter().getTopicExpression().get(0).getValue());

        // The provider "plane" matches the statement's filter. The quantity "2.0" and the type
        // "pilot" are the texts the action copies.
        String offer = "<o:offerEvent xmlns:o=\"" + DATA + "\"><o:uid>1</o:uid><o:provider>plane</o:provider>"
                + "<o:resources><o:type>pilot</o:type><o:quantity>2.0</o:quantity></o:resources></o:offerEvent>";
        // The offer goes to the CEP wrapped as if the cloud had sent it on TOPIC.
        client.notify(Wsnb4ServUtils.getWsnbWriter().writeNotifyAsDOM(WSNHelper.createNotification(CLOUD,
                "http://localhost:9751/producer", TOPIC, DOMUtil.getInstance().getDocumentBuilderFactory()
                        .newDocumentBuilder().parse(new ByteArrayInputStream(offer.getBytes())))));
        // Checks every 200 ms; the class-level timeout ends the loop if nothing comes.
        while (cloud.notification == null) {
            Thread.sleep(200);
        }

        EJaxbNotificationMessageHolderType published = cloud.notification.getNotificationMessage().get(0);
        // The SubscriptionReference address should be the cloud, which is what the CEP puts in as
        // the subscription address.
        Element reference = (Element) SOAJAXBContext.getInstance().unmarshallAnyElement(cloud.notification)
                .getElementsByTagNameNS("http://docs.oasis-open.org/wsn/b-2", "SubscriptionReference").item(0);
        Assert.assertEquals(CLOUD, reference.getElementsByTagNameNS("http://www.w3.org/2005/08/addressing", "Address").item(0).getTextContent());
        Assert.assertEquals(TOPIC, published.getTopic().getValue());
        // The message's content is the root element of the derived event.
        Element event = (Element) published.getMessage().getAny();
        Assert.assertEquals(new QName(DATA, "resourcesStatusEvent"), new QName(event.getNamespaceURI(), event.getLocalName()));
        // The second entry reuses the resources element that the first one made.
        Assert.assertEquals(1, event.getElementsByTagNameNS(DATA, "resources").getLength());
        // Reading the text of the whole tree concatenates it in document order, which checks both
        // values and placement: "2.0pilotplane".
        Assert.assertEquals("2.0pilotplane", event.getTextContent());
    }

    @Test(expected = CloudManagementException.class)
    public void refusesAStatementThatIsNotEpl() throws Exception {
        // This test uses the client from the class setup; it passes only if the call throws
        // CloudManagementException.
        AddStatementWithActions rule = new AddStatementWithActions();
        rule.setStatement("this is not EPL");
        rule.setSubscriptionsRequired(new SubscriptionsRequired());
        client.addStatementWithActions(rule);
    }
}
