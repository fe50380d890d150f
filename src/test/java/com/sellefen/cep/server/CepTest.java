/*
 * Integration tests that start the Cep server on a local endpoint and drive it through a SOAP
 * client. The second test starts a mock event cloud and a governance container, publishes a
 * schema, and registers the governance node with the CEP as a resource. It then adds an
 * Esper-style join statement with one publishing action and two required subscriptions. Finally it
 * sends four offer and demand notifications that satisfy the statement's where clause and waits
 * for the CEP to publish exactly one event back to the mock. Every server that was started is
 * stopped in a finally block, even when an assertion or call fails.
 */
package com.sellefen.cep.server;

import com.sellefen.cep.server.mock.MockEventCloud;
import com.sellefen.easiergov.WSContainer;
import com.sellefen.easiergov.client.impl.soap.DataManagerClientImplSOAP;
import com.sellefen.easycommons.research.util.cxf.CXFHelper;
import com.sellefen.easycommons.research.util.cxf.Server;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.seacloud.client.SeaCloudClientSOAP;
import com.sellefen.wsstar.basenotification.datatypes.api.abstraction.Notify;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;
import com.sellefen.wsstar.wsnb.services.impl.util.Wsnb4ServUtils;
import com.petalslink.data_api._1.PublishSchema;
import com.petalslink.easiergov.config.ConfigurationImpl;

import engine.cep.admin.api.Action;
import engine.cep.admin.api.AddStatementResponseWithActions;
import engine.cep.admin.api.AddStatementWithActions;
import engine.cep.admin.api.Namespace;
import engine.cep.admin.api.SubscriptionsRequired;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.namespace.QName;

import junit.framework.Assert;

import org.junit.Test;
import org.w3c.dom.Document;

import seacloud.petalslink.com.data._1.AddResourcesDescriptor;
import seacloud.petalslink.com.data._1.Resource;
import seacloud.petalslink.com.data._1.ResourceType;
import seacloud.petalslink.com.data._1.ResourcesDescriptor;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagementException;

public class CepTest {

    /**
     * Smoke test: passes if the Cep can be built, started and stopped at the same address the
     * second test uses.
     */
    @Test
    public void startServer() throws CloudManagementException {
        // Stays null if the constructor throws, so the finally block skips stop().
        Cep adminCloud = null;

        try {
            adminCloud = new Cep("http://localhost:9666/Cep");
            adminCloud.start();
            System.out.println("coucou");
        } finally {
            if (adminCloud != null) {
                adminCloud.stop();
            }
        }
    }


    /**
     * The timeout bounds the polling loop at the end, which would otherwise spin forever if no
     * event is ever published.
     */
    @Test(timeout = 60000)
    public void addStatementWithActionsUsingEsperModuleTest() throws Exception {
        
        // Declared outside the try so the finally block can stop whichever servers got as far as
        // being assigned.
        Cep cep = null;
        Server eventCloudServer = null;
        WSContainer easiergov = null;
        
        try {
            // The mock counts both subscription calls and incoming notifications, and the asserts
            // below read those counters. It must be running before the statement is added, because
            // the CEP subscribes to it at that point.
            MockEventCloud eventcloud = new MockEventCloud();
            eventCloudServer = CXFHelper.getService("http://localhost:9750/eventCloud",
                    eventcloud.getClass(), eventcloud);
            eventCloudServer.start();
        
            // Governance container on ports 9738 and 9739. Its dataManager and eventManager
            // services are reached below on 9738.
            easiergov = new WSContainer(new ConfigurationImpl("localhost",9738,9739));
            easiergov.start();
            
            DataManagerClientImplSOAP easierGovClient = new DataManagerClientImplSOAP("http://localhost:9738/services/dataManager");
            
            PublishSchema publishRequest = new PublishSchema();
            // Loads eventGlobal.xsd from the test classpath and passes its URI, so the container
            // fetches the schema itself. getResource returns null if the file is missing, which
            // would fail here with a NullPointerException.
            publishRequest.setXsdUrl(Thread.currentThread().getContextClassLoader().getResource("eventGlobal.xsd").toURI().toString());
            easierGovClient.publishSchema(publishRequest);

            cep = new Cep("http://localhost:9666/Cep");
            cep.start();
            
            // This client talks to the Cep just started at the same address and is used for every
            // later call.
            SeaCloudClientSOAP seaCloudClient = new SeaCloudClientSOAP("http://localhost:9666/Cep");
            
            ResourcesDescriptor descriptor = new ResourcesDescriptor();
            Resource govNode = new Resource();
            govNode.setAddress("http://localhost:9738/services/eventManager");
            // The only resource given to the CEP is the governance node's eventManager, marked
            // GOVERNANCE.
            govNode.setType(ResourceType.GOVERNANCE);
            descriptor.getResource().add(govNode);
            
            AddResourcesDescriptor request = new AddResourcesDescriptor();
            request.setResourcesDescriptor(descriptor);
            seaCloudClient.addResourcesDescriptor(request);
            
            AddStatementWithActions req = new AddStatementWithActions();
            req.setStatementId(UUID.randomUUID().toString());
            // Self-joins each stream under two aliases over keep-all windows, so one result row
            // needs a truck offer, a driver offer, a driver demand and a truck demand. Each demand
            // quantity must be at most the offer quantity of its type.
            req.setStatement("select * from offerEvent.win:keepall() as driverOffer, offerEvent.win:keepall() as truckOffer, demandEvent.win:keepall() as driverDemand, demandEvent.win:keepall() as truckDemand where driverOffer.resources.type='driver' and truckOffer.resources.type='truck' and driverDemand.resources.type='driver' and truckDemand.resources.type='truck' and driverDemand.resources.quantity<=driverOffer.resources.quantity and truckDemand.resources.quantity<=truckOffer.resources.quantity");
            List<Namespace> namespaceOfEventTypes = new ArrayList<Namespace>();
            Namespace nsOfferEvent = new Namespace();
            // The prefix "data" declared here is the one the action field paths below use, as in
            // data:resources.
            nsOfferEvent.setPrefix("data");
            nsOfferEvent.setNamespace("http://www.mines-albi.fr/nuclearcrisisevent");
            nsOfferEvent.setEventTypeName("offerEvent");
            namespaceOfEventTypes.add(nsOfferEvent);
            Namespace nsDemandEvent = new Namespace();
            nsDemandEvent.setPrefix("data");
            nsDemandEvent.setNamespace("http://www.mines-albi.fr/nuclearcrisisevent");
            nsDemandEvent.setEventTypeName("demandEvent");
            namespaceOfEventTypes.add(nsDemandEvent);
            req.getNamespaceOfEventTypes().addAll(namespaceOfEventTypes);
            
            // When the statement matches, the action builds a resourcesStatusEvent and publishes
            // it to the mock event cloud under resourcesEventTopic.
            Action a = new Action();
            a.setName(new QName("http://www.mines-albi.fr/nuclearcrisisevent", "resourcesStatusEvent"));
            a.setType("event");
            a.getPublishDestination().add("http://localhost:9750/eventCloud");
            a.getTopic().add(new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic", "s"));
            a.setFields(new Action.Fields());
            Action.Fields.Entry e1 = new Action.Fields.Entry();
            // Each entry copies a value from the matched row into the output event. The
            // $driverOffer variable is the driverOffer alias from the statement.
            e1.setKey("$output/data:resources/data:quantity");
            e1.setValue("$driverOffer/data:resources/data:quantity");
            a.getFields().getEntry().add(e1);
            Action.Fields.Entry e2 = new Action.Fields.Entry();
            e2.setKey("$output/data:provider");
            e2.setValue("$driverOffer/data:provider");
            a.getFields().getEntry().add(e2);
            req.getAction().add(a);
            
            // Two entries, one per event type in the statement, both subscribing to the same
            // endpoint and topic.
            SubscriptionsRequired required = new SubscriptionsRequired();
            SubscriptionsRequired.Entry erDemandEvent = new SubscriptionsRequired.Entry();
            erDemandEvent.setEndpointAddressToSubscribe("http://localhost:9750/eventCloud");
            erDemandEvent.setTopic(new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic"));
            erDemandEvent.setCorrespondingEvent(new QName("http://www.mines-albi.fr/nuclearcrisisevent", "demandEvent"));
            required.getEntry().add(erDemandEvent);
            SubscriptionsRequired.Entry erOfferEvent = new SubscriptionsRequired.Entry();
            erOfferEvent.setEndpointAddressToSubscribe("http://localhost:9750/eventCloud");
            erOfferEvent.setTopic(new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic"));
            erOfferEvent.setCorrespondingEvent(new QName("http://www.mines-albi.fr/nuclearcrisisevent", "offerEvent"));
            required.getEntry().add(erOfferEvent);
            req.setSubscriptionsRequired(required);
            
            // The CEP is expected to make its subscriptions while handling this request, because
            // the counter is checked right after it returns.
            AddStatementResponseWithActions res = seaCloudClient.addStatementWithActions(req);
            
            Assert.assertNotNull(res);
            // Expects 2 calls to the mock, the same as the number of SubscriptionsRequired
            // entries.
            Assert.assertEquals(2, eventcloud.getCptInvocation());
            
            String oe1msg = "      <ns27:offerEvent xmlns:ns27=\"http://www.mines-albi.fr/nuclearcrisisevent\" >\r\n" + 
                    "        <ns27:uid>e1372251-70c2-463b-820c-c5124072f635</ns27:uid>\r\n" + 
                    "        <ns27:provider>bus</ns27:provider>\r\n" + 
                    "        <ns27:resources>\r\n" + 
                    "          <ns27:type>truck</ns27:type>\r\n" + 
                    "          <ns27:quantity>5.0</ns27:quantity>\r\n" + 
                    "        </ns27:resources>\r\n" + 
                    "      </ns27:offerEvent>";
            Document oe1 = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(oe1msg.getBytes()));
            // The topic uses prefix "evt" where the subscription had none. QName equality compares
            // only the namespace URI and local part, so they name the same topic.
            Notify notifyOe1 = WSNHelper.createNotification("http://localhost:9750/eventCloud", "http://subscriptionProducer.com/", new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic", "evt"), oe1);
            // The Notify is serialized to DOM and delivered to the CEP directly, as if the event
            // cloud had sent it. It is not routed through the mock.
            seaCloudClient.notify(Wsnb4ServUtils.getWsnbWriter().writeNotifyAsDOM(notifyOe1));

            String oe2msg = "      <ns27:offerEvent xmlns:ns27=\"http://www.mines-albi.fr/nuclearcrisisevent\">\r\n" + 
                    "            <ns27:uid>aea63eba-795c-45ca-a57b-4f01c41736f1</ns27:uid>\r\n" +
                    "            <ns27:provider>car</ns27:provider>\r\n" +
                    "            <ns27:resources>\r\n" +
                    "              <ns27:type>driver</ns27:type>\r\n" +
                    "              <ns27:quantity>5.0</ns27:quantity>\r\n" +
                    "            </ns27:resources>\r\n" +
                    "          </ns27:offerEvent>";
            Document oe2 = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(oe2msg.getBytes()));
            Notify notifyOe2 = WSNHelper.createNotification("http://localhost:9750/eventCloud", "http://subscriptionProducer.com/", new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic", "evt"), oe2);
            // After this, both offer rows exist (truck 5.0, driver 5.0), but no demand has arrived
            // yet, so nothing can match.
            seaCloudClient.notify(Wsnb4ServUtils.getWsnbWriter().writeNotifyAsDOM(notifyOe2));

            String de2msg = "      <ns27:demandEvent xmlns:wsnt=\"http://docs.oasis-open.org/wsn/b-2\" xmlns:ns27=\"http://www.mines-albi.fr/nuclearcrisisevent\" >\r\n" + 
                    "        <ns27:uid>3bef76d3-9dd1-4c43-a250-47e671ad9844</ns27:uid>\r\n" + 
                    "        <ns27:resources>\r\n" + 
                    "          <ns27:type>driver</ns27:type>\r\n" + 
                    "          <ns27:quantity>5.0</ns27:quantity>\r\n" + 
                    "        </ns27:resources>\r\n" + 
                    "      </ns27:demandEvent>";
            Document de2 = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(de2msg.getBytes()));
            Notify notifyDe2 = WSNHelper.createNotification("http://localhost:9750/eventCloud", "http://subscriptionProducer.com/", new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic", "evt"), de2);
            // The driver demand holds 5.0, and 5.0 <= 5.0 passes against the driver offer. The
            // join still lacks a truck demand.
            seaCloudClient.notify(Wsnb4ServUtils.getWsnbWriter().writeNotifyAsDOM(notifyDe2));
            
            String de1msg = "      <ns27:demandEvent xmlns:wsnt=\"http://docs.oasis-open.org/wsn/b-2\" xmlns:ns27=\"http://www.mines-albi.fr/nuclearcrisisevent\" >\r\n" + 
                    "        <ns27:uid>3bef76d3-9dd1-4c43-a250-47e671ad9844</ns27:uid>\r\n" + 
                    "        <ns27:resources>\r\n" + 
                    "          <ns27:type>truck</ns27:type>\r\n" + 
                    "          <ns27:quantity>5.0</ns27:quantity>\r\n" + 
                    "        </ns27:resources>\r\n" + 
                    "      </ns27:demandEvent>";
            Document de1 = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(de1msg.getBytes()));
            Notify notifyDe1 = WSNHelper.createNotification("http://localhost:9750/eventCloud", "http://subscriptionProducer.com/", new QName("http://www.petalslink.org/EventCloud/", "resourcesEventTopic", "evt"), de1);
            // The truck demand completes the join: truck 5.0 <= 5.0 and driver 5.0 <= 5.0. Each
            // alias's type filter leaves exactly one combination, which gives one output event.
            seaCloudClient.notify(Wsnb4ServUtils.getWsnbWriter().writeNotifyAsDOM(notifyDe1));
            
            // wait until the CEP publishes the matching event to the mock event cloud
            while(eventcloud.getCptNotification() == 0) {
                // Polls every 200 ms because the CEP publishes the action's event asynchronously
                // from the notify call.
                Thread.sleep(200);
            }

            // Exactly one event is expected. A second publication arriving before this check would
            // fail the test.
            Assert.assertEquals(1, eventcloud.getCptNotification());
        } finally {
            // Each stop is guarded separately, since an exception during setup can leave later
            // servers unassigned.
            if (cep != null) {
                cep.stop();
            }
            if (eventCloudServer != null) {
                eventCloudServer.stop();
            }
            if (easiergov != null) {
                easiergov.stop();
            }
        }


        
    }

}
