// Stand-in for the SeaCloud CloudManagement SOAP interface: the four operations that the CEP's jobs call.
package seacloud.petalslink.com.service.management.cloud._1_0;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribe;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribeResponse;

import engine.cep.admin.api.AddStatementResponseWithActions;
import engine.cep.admin.api.AddStatementWithActions;

import javax.jws.Oneway;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.oasis_open.docs.wsn.bw_2.InvalidFilterFault;
import org.oasis_open.docs.wsn.bw_2.InvalidMessageContentExpressionFault;
import org.oasis_open.docs.wsn.bw_2.InvalidProducerPropertiesExpressionFault;
import org.oasis_open.docs.wsn.bw_2.InvalidTopicExpressionFault;
import org.oasis_open.docs.wsn.bw_2.NotifyMessageNotSupportedFault;
import org.oasis_open.docs.wsn.bw_2.SubscribeCreationFailedFault;
import org.oasis_open.docs.wsn.bw_2.TopicExpressionDialectUnknownFault;
import org.oasis_open.docs.wsn.bw_2.TopicNotSupportedFault;
import org.oasis_open.docs.wsn.bw_2.UnacceptableInitialTerminationTimeFault;
import org.oasis_open.docs.wsn.bw_2.UnrecognizedPolicyRequestFault;
import org.oasis_open.docs.wsn.bw_2.UnsupportedPolicyRequestFault;
import org.oasis_open.docs.wsrf.rw_2.ResourceUnknownFault;

import seacloud.petalslink.com.data._1.AddResourcesDescriptor;
import seacloud.petalslink.com.data._1.AddResourcesDescriptorResponse;

@WebService(name = "CloudManagement", targetNamespace = "http://com.petalslink.seacloud/service/management/cloud/1.0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface CloudManagement {

    String WSNT = "http://docs.oasis-open.org/wsn/b-2";

    @WebResult(name = "SubscribeResponse", targetNamespace = WSNT, partName = "SubscribeResponse")
    EJaxbSubscribeResponse subscribe(
            @WebParam(name = "Subscribe", targetNamespace = WSNT, partName = "SubscribeRequest") EJaxbSubscribe subscribeRequest)
            throws UnrecognizedPolicyRequestFault, InvalidTopicExpressionFault, UnacceptableInitialTerminationTimeFault,
            NotifyMessageNotSupportedFault, TopicNotSupportedFault, InvalidMessageContentExpressionFault,
            TopicExpressionDialectUnknownFault, ResourceUnknownFault, UnsupportedPolicyRequestFault, InvalidFilterFault,
            SubscribeCreationFailedFault, InvalidProducerPropertiesExpressionFault;

    @Oneway
    void notify(@WebParam(name = "Notify", targetNamespace = WSNT, partName = "Notify") EJaxbNotify notify);

    AddResourcesDescriptorResponse addResourcesDescriptor(AddResourcesDescriptor parameters)
            throws CloudManagementException;

    AddStatementResponseWithActions addStatementWithActions(AddStatementWithActions parameters)
            throws CloudManagementException;
}
