// Stand-in for the easycommons CXF helper: builds a SOAP endpoint with CXF.
package com.sellefen.easycommons.research.util.cxf;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

public final class CXFHelper {

    private CXFHelper() {
    }

    /**
     * The endpoint of the implementor at the address, not yet started.
     */
    public static Server getService(String address, Class<?> implementationClass, Object implementor) {
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setAddress(address);
        factory.setServiceClass(implementationClass);
        factory.setServiceBean(implementor);
        factory.setStart(false);
        return new Server(factory.create());
    }
}
