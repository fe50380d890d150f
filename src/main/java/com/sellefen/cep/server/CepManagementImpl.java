/*
 * Runs an Esper complex-event engine behind a SOAP management endpoint and feeds WS-Notification
 * messages into it. addResourcesDescriptor stores a governance client built from the first
 * GOVERNANCE resource. addStatementWithActions then uses that client to fetch an XML schema for
 * each required event and registers it as an engine event type. It compiles the EPL statement,
 * sends a subscribe request to each entry's endpoint with this service's address as consumer, and
 * attaches an EventListener. notify later unwraps each incoming message into its own DOM document
 * and sends it to the engine. The engine, the governance client, the notification counter and the
 * last subscribed endpoint are instance state shared across these calls, so governance must be
 * registered before statements if event types are to be defined.
 */
package com.sellefen.cep.server;

import com.sellefen.easiergov.client.impl.soap.DataManagerClientImplSOAP;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.XMLPrettyPrinter;
import com.sellefen.esstar.management.AdminManagementClientSOAP;
import com.sellefen.wsstar.basenotification.datatypes.api.abstraction.Subscribe;
import com.sellefen.wsstar.basenotification.datatypes.api.utils.WsnbException;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;
import com.sellefen.wsstar.wsnb.services.impl.util.Wsnb4ServUtils;
import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.ConfigurationEventTypeXMLDOM;
import com.espertech.esper.client.EPServiceProvider;
import com.espertech.esper.client.EPServiceProviderManager;
import com.espertech.esper.client.EPStatement;
import com.petalslink.data_api._1.GetElement;
import com.petalslink.data_api._1.GetElementResponse;

import easybox.esstar.petalslink.com.management.model.datatype._1.EJaxbDeploy;
import easybox.esstar.petalslink.com.management.model.datatype._1.EJaxbDeployResponse;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotificationMessageHolderType;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribe;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribeResponse;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbUnsubscribe;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbUnsubscribeResponse;
import easybox.org.oasis_open.docs.wsrf.rp_2.EJaxbGetResourcePropertyResponse;
import easybox.org.w3._2001.xmlschema.EJaxbSchema;

import engine.cep.admin.api.AddStatementResponseWithActions;
import engine.cep.admin.api.AddStatementWithActions;
import engine.cep.admin.api.ListAllStatements;
import engine.cep.admin.api.ListAllStatementsResponse;
import engine.cep.admin.api.SubscriptionsRequired;

import esstar.petalslink.com.data.management.user._1.Bind;
import esstar.petalslink.com.data.management.user._1.BindResponse;
import esstar.petalslink.com.data.management.user._1.Proxify;
import esstar.petalslink.com.data.management.user._1.ProxifyResponse;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.oasis_open.docs.wsn.bw_2.InvalidFilterFault;
import org.oasis_open.docs.wsn.bw_2.InvalidMessageContentExpressionFault;
import org.oasis_open.docs.wsn.bw_2.InvalidProducerPropertiesExpressionFault;
import org.oasis_open.docs.wsn.bw_2.InvalidTopicExpressionFault;
import org.oasis_open.docs.wsn.bw_2.NotifyMessageNotSupportedFault;
import org.oasis_open.docs.wsn.bw_2.SubscribeCreationFailedFault;
import org.oasis_open.docs.wsn.bw_2.TopicExpressionDialectUnknownFault;
import org.oasis_open.docs.wsn.bw_2.TopicNotSupportedFault;
import org.oasis_open.docs.wsn.bw_2.UnableToDestroySubscriptionFault;
import org.oasis_open.docs.wsn.bw_2.UnacceptableInitialTerminationTimeFault;
import org.oasis_open.docs.wsn.bw_2.UnrecognizedPolicyRequestFault;
import org.oasis_open.docs.wsn.bw_2.UnsupportedPolicyRequestFault;
import org.oasis_open.docs.wsrf.rpw_2.InvalidResourcePropertyQNameFault;
import org.oasis_open.docs.wsrf.rw_2.ResourceUnavailableFault;
import org.oasis_open.docs.wsrf.rw_2.ResourceUnknownFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import seacloud.petalslink.com.data._1.AddResourcesDescriptor;
import seacloud.petalslink.com.data._1.AddResourcesDescriptorResponse;
import seacloud.petalslink.com.data._1.Resource;
import seacloud.petalslink.com.data._1.ResourceType;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagement;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagementException;

/**
 * Publishes the class as the CloudManagementService SOAP port described by wsdl/SeaCloud.wsdl,
 * implementing the CloudManagement contract; most operations other than notify,
 * addResourcesDescriptor and addStatementWithActions throw UnsupportedOperationException.
 */
@WebService(serviceName = "CloudManagementService",
        portName = "CloudManagementSOAPEndpoint",
        targetNamespace = "http://com.petalslink.seacloud/service/management/cloud/1.0",
        wsdlLocation = "wsdl/SeaCloud.wsdl", endpointInterface = "seacloud.petalslink.com.service.management.cloud._1_0.CloudManagement")
public class CepManagementImpl implements CloudManagement {

    private final static Logger LOG = Logger.getLogger(CepManagementImpl.class.getName());

    /**
     * Address given at construction; used as the consumer address in every subscribe request and
     * handed to each EventListener.
     */
    private String cepAddress;
    private Cep.CEP_MODE mode;
    /**
     * Counts notify calls since the last addStatementWithActions, which resets it to zero; it is
     * incremented once per call, not once per message.
     */
    private AtomicInteger cpt = new AtomicInteger();
    private boolean first = true;
    private SOAPSender sender = new SOAPSender();
    /**
     * Holds the endpoint of the last entry processed by addStatementWithActions; it persists
     * between calls, so a call with no entries passes the previous value (or null) to the
     * listener.
     */
    private String SeaCloud_EndpointAddressToSubscribe = null;
    /**
     * Null until addResourcesDescriptor finds a governance resource, and replaced each time it
     * does; while null, no event types are registered.
     */
    private DataManagerClientImplSOAP easierGovClient;


    /**
     * Stores the address, builds an Esper configuration with query-plan and execution-debug
     * logging on and timer debug off, and obtains the engine from Esper's default provider.
     */
    public CepManagementImpl(String address ) throws CloudManagementException {

        this.cepAddress = address;
        mode = Cep.CEP_MODE.ESPER;


        // Sets a JVM-wide property selecting the JDK's internal Xerces DOM implementation source
        // with XML Schema support, before any schema text reaches the engine.
        System.setProperty("org.w3c.dom.DOMImplementationSourceList", "com.sun.org.apache.xerces.internal.dom.DOMXSImplementationSourceImpl");
        Configuration config = new Configuration();
        config.getEngineDefaults().getLogging().setEnableQueryPlan(true);
        config.getEngineDefaults().getLogging().setEnableExecutionDebug(true);
        config.getEngineDefaults().getLogging().setEnableTimerDebug(false);
        epService = EPServiceProviderManager.getDefaultProvider(config);

    }

    public EJaxbSubscribeResponse subscribe(EJaxbSubscribe subscribeRequest) throws UnrecognizedPolicyRequestFault,
            InvalidTopicExpressionFault, UnacceptableInitialTerminationTimeFault, NotifyMessageNotSupportedFault,
            TopicNotSupportedFault, InvalidMessageContentExpressionFault, TopicExpressionDialectUnknownFault,
            ResourceUnknownFault, UnsupportedPolicyRequestFault, InvalidFilterFault, SubscribeCreationFailedFault,
            InvalidProducerPropertiesExpressionFault {
        throw new UnsupportedOperationException();
    }

    /**
     * Any exception, from unwrapping or from the engine, is caught and printed, so the caller
     * never receives a fault. A failure on one message also stops the remaining messages of the
     * same call.
     */
    public void notify(EJaxbNotify notify) {
        LOG.info("Executing operation notify on cep");
        System.out.println(notify);
        // Incremented before unwrapping, so calls that later fail are still counted.
        cpt.incrementAndGet();

        try {
            for (Document event : getEventInNotify(notify)) {

                System.out.println("****** Notify on CEP: \n" + XMLPrettyPrinter.prettyPrint(event));

                // Each document is sent as a DOM node; Esper matches it to an XML event type by
                // its root element name, which addStatementWithActions registers.
                epService.getEPRuntime().sendEvent(event);
            }

            System.out.println("****** NUMBER OF NOTIFICATION RECEIVED ON CEP:" + cpt);

        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Engine instance assigned in the constructor and used by notify and addStatementWithActions.
     */
    private EPServiceProvider epService = null;

    /**
     * Builds one new, empty document per notification message and makes that message's payload its
     * root element; an empty notify yields an empty list. The payload is cast to Element, so a
     * non-DOM payload fails with ClassCastException.
     */
    private List<Document> getEventInNotify(EJaxbNotify notify) throws WsnbException {
        List<Document> docs = new ArrayList<Document>();
        try {
            for (EJaxbNotificationMessageHolderType msgh : notify.getNotificationMessage()) {
                Element elmt = (Element) msgh.getMessage().getAny();
                Document doc = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().newDocument();
                // adoptNode moves the element out of its original owner document instead of
                // copying it, which lets it become the root here.
                doc.appendChild(doc.adoptNode(elmt));
                docs.add(doc);
            }
        } catch (ParserConfigurationException e) {
            throw new WsnbException(e);
        }
        return docs;
    }

    /**
     * Scans all resources but only the first GOVERNANCE address is used. Every governance address
     * is still parsed, so any malformed one raises CloudManagementException. With none found, the
     * existing client is kept. The response is always returned empty.
     */
    public AddResourcesDescriptorResponse addResourcesDescriptor(AddResourcesDescriptor parameters)
            throws CloudManagementException {
        AddResourcesDescriptorResponse response = new AddResourcesDescriptorResponse();
        try {
            List<URL> easierGovAdresses = new ArrayList<URL>();
            for (Resource rsc : parameters.getResourcesDescriptor().getResource()) {
                if (ResourceType.GOVERNANCE.equals(rsc.getType())) {
                    easierGovAdresses.add(new URL(rsc.getAddress()));
                }
            }

            URL easierGovAdress = null;
            if (easierGovAdresses.size() > 0) {
                // Every "eventManager" substring is replaced, e.g. a path ending in /eventManager
                // becomes one ending in /dataManager, before the client is created.
                easierGovAdress = new URL(easierGovAdresses.get(0).toString().replace("eventManager", "dataManager"));
                System.out.println("easierGovAdress = " + easierGovAdress);
                easierGovClient = new DataManagerClientImplSOAP(easierGovAdress.toString());
                System.out.println("Governance is now connected to cep");
            }
        } catch (MalformedURLException e) {
            throw new CloudManagementException(e.getMessage(), e);
        }
        return response;
    }

    public String addStatement(String name, String statement) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    /**
     * Order matters: event types are registered first, then the EPL is compiled against them, then
     * subscriptions are sent, and the listener is attached last. Any exception along the way is
     * wrapped in CloudManagementException, and work already done is not undone.
     */
    public AddStatementResponseWithActions addStatementWithActions(AddStatementWithActions parameters)
            throws CloudManagementException {

        AddStatementResponseWithActions res = new AddStatementResponseWithActions();

        try {
            // Restarts the notification count for the newly deployed statement.
            cpt.set(0);

            System.out.println("RECIEVED CEP RULE TO DEPLOY ON CEP");


            SubscriptionsRequired subscriptionsRequired = parameters.getSubscriptionsRequired();
            List<SubscriptionsRequired.Entry> entries = subscriptionsRequired.getEntry();

            System.out.println("entries: " + entries);


            // Without a governance client, no schemas are registered, so an EPL statement naming
            // XML event types fails in createEPL below.
            if (easierGovClient != null) {

                for (SubscriptionsRequired.Entry entry : entries) {

                    // Entries without a corresponding event skip registration but are still
                    // subscribed in the second loop.
                    if (entry.getCorrespondingEvent() != null) {

                        GetElement request = new GetElement();
                        request.setIdElement(entry.getCorrespondingEvent());
                        GetElementResponse response = easierGovClient.getElement(request);
                        String bufferSchema = null;

                        // The governance payload may be a JAXB schema object, converted through
                        // SOAJAXBContext, or a raw DOM element, adopted into a fresh document. Any
                        // other payload leaves bufferSchema null, and the parse below then fails
                        // the whole call.
                        if (response.getAny() instanceof EJaxbSchema) {
                            bufferSchema = XMLPrettyPrinter.prettyPrint(SOAJAXBContext
                                    .getInstance().unmarshallAnyElement(response.getAny()));
                        } else if (response.getAny() instanceof Element) {
                            Document doc = DOMUtil.getInstance().getDocumentBuilderFactory()
                                    .newDocumentBuilder().newDocument();
                            doc.appendChild(doc.adoptNode((Element) response.getAny()));
                            bufferSchema = XMLPrettyPrinter.prettyPrint(doc);
                        }

                        // Serialising, reparsing and printing again yields normalised schema text
                        // for the engine; getBytes uses the platform default charset.
                        String schemaText = XMLPrettyPrinter.prettyPrint(DOMUtil.getInstance()
                                .getDocumentBuilderFactory().newDocumentBuilder().parse(
                                        new ByteArrayInputStream(bufferSchema.getBytes())));

                        System.out.println("******** CEP number of subscription required: " + entries.size());
                        ConfigurationEventTypeXMLDOM eventcfg = new ConfigurationEventTypeXMLDOM();
                        // With XPath property expressions enabled, properties named in EPL are
                        // resolved as XPath against the event document.
                        eventcfg.setXPathPropertyExpr(true);
                        System.out.println("******** CEP entry.getCorrespondingEvent() = " + entry.getCorrespondingEvent());
                        // Both the root element and the event type name use only the QName's local
                        // part, so events with the same local name in different namespaces map to
                        // one type name.
                        eventcfg.setRootElementName(entry.getCorrespondingEvent().getLocalPart());
                        eventcfg.setSchemaText(schemaText);
                        epService.getEPAdministrator().getConfiguration().addEventType(
                                entry.getCorrespondingEvent().getLocalPart(), eventcfg);
                    }
                }
            } else {
                LOG.warning("Governance is not connected to CEP !!!");
            }


            // Compiled only after the event types above exist, since the statement may refer to
            // them by name.
            EPStatement statement = epService.getEPAdministrator().createEPL(parameters.getStatement());

            System.out.println("statement = " + statement);

            for (SubscriptionsRequired.Entry entry : entries) {
                QName topicUsed = entry.getTopic();
                System.out.println("topicUsed: " + topicUsed);

                // Overwritten for each entry; only the last entry's endpoint ends up in the
                // listener.
                SeaCloud_EndpointAddressToSubscribe = entry.getEndpointAddressToSubscribe();
                AdminManagementClientSOAP clientSubscribe =
                        new AdminManagementClientSOAP(SeaCloud_EndpointAddressToSubscribe);

                // The subscription names cepAddress as consumer, so matching notifications come
                // back through notify; the event QName may be null for entries skipped above.
                Subscribe payload = WSNHelper.createSubscription(cepAddress, topicUsed,
                        new QName[]{
                                entry.getCorrespondingEvent()
                        }
                        );

                Document doc = Wsnb4ServUtils.getWsnbWriter().writeSubscribeAsDOM(payload);

                // When a topic is present, the DOM is passed through the EJaxbSubscribe JAXB
                // binding and back to DOM before sending; with a null topic, the writer's DOM is
                // sent as is.
                if (topicUsed != null) {
                    EJaxbSubscribe jaxbSubscribe =
                            SOAJAXBContext.getInstance().marshallAnyType(doc, EJaxbSubscribe.class);

                    doc = SOAJAXBContext.getInstance().unmarshallAnyElement(jaxbSubscribe);
                }

                System.out.println("CEP SUBSCRIBE on topic: " + topicUsed);
                System.out.println("CEP SUBSCRIBE :\n" + XMLPrettyPrinter.prettyPrint(doc));

                // A failing subscribe aborts the loop, leaving earlier subscriptions and the
                // compiled statement in place.
                clientSubscribe.subscribe(doc);
                System.out.println("CEP SUBSCRIBE ON " + topicUsed + " => OK");

            }

            // Called after the loop, so it receives the endpoint of the last entry, together with
            // the requested action, the event-type namespace and the current governance client.
            statement.addListener(new EventListener(SeaCloud_EndpointAddressToSubscribe, cepAddress, parameters.getAction(), parameters.getNamespaceOfEventTypes(), easierGovClient));

        } catch (Exception e) {
            e.printStackTrace();

            throw new CloudManagementException(e.getMessage(), e);
        }

        return res;
    }


    /**
     * Statements created by addStatementWithActions live only inside the engine; no operation here
     * names, lists, updates or removes them, since each such call throws
     * UnsupportedOperationException.
     */
    public String deleteStatement(String statementName) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    public EJaxbDeployResponse deploy(EJaxbDeploy request) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    public String expose(QName name, String address) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    public EJaxbGetResourcePropertyResponse getResourceProperty(QName propertyName)
            throws ResourceUnavailableFault, ResourceUnknownFault, InvalidResourcePropertyQNameFault {
        throw new UnsupportedOperationException();
    }

    public String getStatementById(String id) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    public ListAllStatementsResponse listAllStatements(ListAllStatements request) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    public ProxifyResponse proxify(Proxify request) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    public EJaxbUnsubscribeResponse unsubscribe(EJaxbUnsubscribe request) throws UnableToDestroySubscriptionFault,
            ResourceUnknownFault {
        throw new UnsupportedOperationException();
    }

    public String updateStatement(String name, String statement) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }

    public BindResponse bind(Bind request) throws CloudManagementException {
        throw new UnsupportedOperationException();
    }
}
