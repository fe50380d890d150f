// Stand-in for the governance server's data manager SOAP interface: the operations that are called.
package com.sellefen.easiergov;

import com.petalslink.data_api._1.GetElement;
import com.petalslink.data_api._1.GetElementResponse;
import com.petalslink.data_api._1.PublishSchema;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "DataManager", targetNamespace = "http://www.petalslink.com/data_api/1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface DataManager {

    void publishSchema(PublishSchema request);

    GetElementResponse getElement(GetElement request);
}
