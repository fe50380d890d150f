// Stand-in for the ESSTAR management SOAP client: sends a subscription through CXF.
package com.sellefen.esstar.management;

import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribe;
import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribeResponse;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.w3c.dom.Document;

import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagement;

public class AdminManagementClientSOAP {

    private final CloudManagement client;

    public AdminManagementClientSOAP(String address) {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setAddress(address);
        client = factory.create(CloudManagement.class);
    }

    /**
     * Sends a wsnt:Subscribe document; a WS-N fault reaches the caller as thrown.
     */
    public EJaxbSubscribeResponse subscribe(Document subscribe) throws Exception {
        return client.subscribe(SOAJAXBContext.getInstance().marshallAnyType(subscribe, EJaxbSubscribe.class));
    }
}
