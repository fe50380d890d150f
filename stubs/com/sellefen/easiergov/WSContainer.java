// Stand-in for the governance server: serves the data manager, which stores published schemas by element.
package com.sellefen.easiergov;

import com.petalslink.data_api._1.GetElement;
import com.petalslink.data_api._1.GetElementResponse;
import com.petalslink.data_api._1.PublishSchema;
import com.petalslink.easiergov.config.ConfigurationImpl;
import com.sellefen.easycommons.research.util.cxf.CXFHelper;
import com.sellefen.easycommons.research.util.cxf.Server;
import com.sellefen.easycommons.research.util.dom.DOMUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WSContainer {

    private final Server server;

    public WSContainer(ConfigurationImpl configuration) {
        server = CXFHelper.getService("http://" + configuration.getHost() + ":" + configuration.getPort()
                + "/services/dataManager", DataManagerImpl.class, new DataManagerImpl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /**
     * Starts one at the host and ports given: host port port2.
     */
    public static void main(String[] args) {
        new WSContainer(new ConfigurationImpl(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]))).start();
    }

    @WebService(endpointInterface = "com.sellefen.easiergov.DataManager")
    public static class DataManagerImpl implements DataManager {

        private final Map<QName, Element> schemas = new ConcurrentHashMap<QName, Element>();

        public void publishSchema(PublishSchema request) {
            Element schema;
            try {
                schema = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder()
                        .parse(request.getXsdUrl()).getDocumentElement();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot read the schema at " + request.getXsdUrl(), e);
            }
            String targetNamespace = schema.getAttribute("targetNamespace");
            for (Node node = schema.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(node.getNamespaceURI())
                        && "element".equals(node.getLocalName())) {
                    schemas.put(new QName(targetNamespace, ((Element) node).getAttribute("name")), schema);
                }
            }
        }

        public GetElementResponse getElement(GetElement request) {
            GetElementResponse response = new GetElementResponse();
            response.setAny(schemas.get(request.getIdElement()));
            return response;
        }
    }
}
