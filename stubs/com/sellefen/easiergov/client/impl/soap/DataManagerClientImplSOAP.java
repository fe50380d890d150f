// Stand-in for the governance server's SOAP client of the data manager, through CXF.
package com.sellefen.easiergov.client.impl.soap;

import com.petalslink.data_api._1.GetElement;
import com.petalslink.data_api._1.GetElementResponse;
import com.petalslink.data_api._1.PublishSchema;
import com.sellefen.easiergov.DataManager;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class DataManagerClientImplSOAP {

    private final DataManager client;

    public DataManagerClientImplSOAP(String address) {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setAddress(address);
        client = factory.create(DataManager.class);
    }

    /**
     * Returns once the governance server has stored the schema.
     */
    public void publishSchema(PublishSchema request) {
        client.publishSchema(request);
    }

    public GetElementResponse getElement(GetElement request) {
        return client.getElement(request);
    }
}
