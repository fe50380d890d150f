// Stand-in for the SeaCloud SOAP client: calls a CloudManagement endpoint through CXF.
package com.sellefen.seacloud.client;

import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;

import engine.cep.admin.api.AddStatementResponseWithActions;
import engine.cep.admin.api.AddStatementWithActions;

import javax.xml.bind.JAXBException;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.w3c.dom.Document;

import seacloud.petalslink.com.data._1.AddResourcesDescriptor;
import seacloud.petalslink.com.data._1.AddResourcesDescriptorResponse;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagement;
import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagementException;

public class SeaCloudClientSOAP {

    private final CloudManagement client;

    public SeaCloudClientSOAP(String address) {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setAddress(address);
        client = factory.create(CloudManagement.class);
    }

    public AddResourcesDescriptorResponse addResourcesDescriptor(AddResourcesDescriptor request)
            throws CloudManagementException {
        return client.addResourcesDescriptor(request);
    }

    public AddStatementResponseWithActions addStatementWithActions(AddStatementWithActions request)
            throws CloudManagementException {
        return client.addStatementWithActions(request);
    }

    /**
     * Sends a wsnt:Notify document.
     */
    public void notify(Document notify) throws JAXBException {
        client.notify(SOAJAXBContext.getInstance().marshallAnyType(notify, EJaxbNotify.class));
    }
}
