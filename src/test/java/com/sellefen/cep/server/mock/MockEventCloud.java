/*
 * Implements the CloudManagement web service for tests, recording how often subscribe and notify
 * are called in two atomic counters that a test thread reads through the getters while the service
 * handles calls on server threads. Most operations return null without reading their parameters.
 * addStatementWithActions instead checks the request against fixed expected values with JUnit
 * assertions. Construct the mock and publish it before the code under test calls it, then read the
 * counters to check what arrived.
 */
package com.sellefen.cep.server.mock;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbUnsubscribe;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbUnsubscribeResponse;
import easybox.org.oasis_open.docs.wsrf.rp_2.EJaxbGetResourcePropertyResponse;

import engine.cep.admin.api.AddStatementResponseWithActions;
import engine.cep.admin.api.AddStatementWithActions;

import esstar.petalslink.com.data.management.user._1.Bind;
import esstar.petalslink.com.data.management.user._1.BindResponse;
import esstar.petalslink.com.data.management.user._1.Proxify;
import esstar.petalslink.com.data.management.user._1.ProxifyResponse;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.namespace.QName;

import junit.framework.Assert;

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

import seacloud.petalslink.com.data._1.AddResourcesDescriptor;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagement;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagementException;

/**
 * Because endpointInterface is set, JAX-WS takes the operation contract from CloudManagement
 * rather than from this class's public methods, so getters such as getCptInvocation are not
 * exposed as web service operations.
 */
@WebService(
        serviceName = "CloudManagementService",
        portName = "CloudManagementSOAPEndpoint",
        targetNamespace = "http://com.petalslink.seacloud/service/management/cloud/1.0",
        wsdlLocation = "wsdl/SeaCloud.wsdl",
        endpointInterface = "seacloud.petalslink.com.service.management.cloud._1_0.CloudManagement")
public class MockEventCloud implements CloudManagement {

    /**
     * Used only by addStatementWithActions.
     */
    private final static Logger LOG = Logger.getLogger(MockEventCloud.class.getName());

    /**
     * Incremented only by subscribe.
     */
    private AtomicInteger cptInvocation = new AtomicInteger();
    /**
     * Incremented only by notify, whatever the message content.
     */
    private AtomicInteger cptNotif = new AtomicInteger();
    
    
    /**
     * Number of subscribe calls received so far.
     */
    public int getCptInvocation() {
        // The value is read atomically, so a count written by a server thread is visible to the
        // test thread that reads it.
        return cptInvocation.get();
    }
    
    /**
     * Number of notify calls received so far, that is, events published to this endpoint.
     */
    public int getCptNotification() {
        // CepTest polls this until it is non-zero, so the value can still grow between that read
        // and a later one.
        return cptNotif.get();
    }

    /**
     * The body only runs Object's constructor, so the declared CloudManagementException is never
     * thrown here.
     */
    public MockEventCloud() throws CloudManagementException {
        super();
    }

    /**
     * Returns null without acting; only subscribe, notify and addStatementWithActions have
     * behaviour in this mock.
     */
    public seacloud.petalslink.com.data._1.AddResourcesDescriptorResponse addResourcesDescriptor(AddResourcesDescriptor parameters)
        throws CloudManagementException {
        return null;
    }

    /**
     * As with the other operations without behaviour, the parameters are ignored and the caller
     * gets a null response.
     */
    public easybox.esstar.petalslink.com.management.model.datatype._1.EJaxbDeployResponse deploy(easybox.esstar.petalslink.com.management.model.datatype._1.EJaxbDeploy parameters)
        throws CloudManagementException {
        return null;
    }

    public engine.cep.admin.api.ListAllStatementsResponse listAllStatements(engine.cep.admin.api.ListAllStatements parameters)
        throws CloudManagementException {
        return null;
    }

    public EJaxbGetResourcePropertyResponse getResourceProperty(javax.xml.namespace.QName getResourcePropertyRequest)
        throws ResourceUnavailableFault, ResourceUnknownFault, InvalidResourcePropertyQNameFault {
        return null;
    }

    public easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribeResponse subscribe(easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribe subscribeRequest) throws UnrecognizedPolicyRequestFault,
            InvalidTopicExpressionFault, UnacceptableInitialTerminationTimeFault, NotifyMessageNotSupportedFault,
            TopicNotSupportedFault, InvalidMessageContentExpressionFault, TopicExpressionDialectUnknownFault,
            ResourceUnknownFault, UnsupportedPolicyRequestFault, InvalidFilterFault, SubscribeCreationFailedFault,
            InvalidProducerPropertiesExpressionFault {
        // Every call succeeds with a newly built response whose fields are left unset, and is
        // counted once.
        easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribeResponse res = new easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribeResponse();
        cptInvocation.incrementAndGet();
        return res;
    }

    public EJaxbUnsubscribeResponse unsubscribe(EJaxbUnsubscribe unsubscribeRequest)
        throws UnableToDestroySubscriptionFault, ResourceUnknownFault {
        // Unsubscribe does not decrement cptInvocation, so that counter is the number of subscribe
        // calls made, not the number of live subscriptions.
        return null;
    }

    public AddStatementResponseWithActions addStatementWithActions(AddStatementWithActions parameters) throws CloudManagementException {
        // Logs and prints the statement before any check runs, so the received rule shows in the
        // output even when an assertion below fails.
        LOG.info("Executing operation addStatementWithActions");
        System.out.println("rule received: "+ parameters.getStatement());

        // A failed assertion throws AssertionFailedError out of this operation to its caller; it
        // does not fail a test method directly.
        Assert.assertEquals(1, parameters.getAction().size());
        // The size checks come before each get(0), so an empty list fails as an assertion instead
        // of throwing IndexOutOfBoundsException.
        Assert.assertEquals(1, parameters.getAction().get(0).getPublishDestination().size());
        Assert.assertEquals("http://localhost:8234/SeaCloudAdmin", parameters.getAction().get(0).getPublishDestination().get(0));
        // Checked before getEntry is called, so a request without subscriptions fails as an
        // assertion, not a NullPointerException.
        Assert.assertNotNull(parameters.getSubscriptionsRequired());
        Assert.assertEquals(1, parameters.getSubscriptionsRequired().getEntry().size());
        // QName.toString renders "{namespace}localPart", which is the form compared here. The
        // request must carry exactly one subscription entry on the resourcesEvent topic at that
        // same address.
        Assert.assertEquals("{http://www.petalslink.org/EventCloud/}resourcesEvent", parameters.getSubscriptionsRequired().getEntry().get(0).getTopic().toString());
        // The subscription endpoint must be the same address as the single publish destination
        // checked above.
        Assert.assertEquals("http://localhost:8234/SeaCloudAdmin", parameters.getSubscriptionsRequired().getEntry().get(0).getEndpointAddressToSubscribe());
        
        // Even a request that passes every check gets a null response.
        return null;
    }

    /**
     * No statements are stored: updateStatement, getStatementById, deleteStatement and
     * addStatement all return null, so a statement sent here cannot be read back.
     */
    public String updateStatement(String statementId, String statement) throws CloudManagementException {
        return null;
    }

    public String getStatementById(String statementId) throws CloudManagementException {
        return null;
    }

    public String deleteStatement(String statementId) throws CloudManagementException {
        return null;
    }

    public String addStatement(String statementId, String statement) throws CloudManagementException {
        return null;
    }

    public String expose(QName serviceName, String endpointName) throws CloudManagementException {
        return null;
    }

    /**
     * When the CEP fires a statement action whose publish destination is this endpoint, the
     * produced event arrives here. That lets CepTest's wait loop end once this counter is above
     * zero.
     */
    public void notify(EJaxbNotify notify) {
        // Counts every call, including empty or malformed notifications.
        cptNotif.incrementAndGet();
    }

    /**
     * Proxify and bind do nothing and return null.
     */
    public ProxifyResponse proxify(Proxify parameters) throws CloudManagementException {
        return null;
    }

    public BindResponse bind(Bind parameters) throws CloudManagementException {
        return null;
    }

}
