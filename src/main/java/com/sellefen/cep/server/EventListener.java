package com.sellefen.cep.server;

import com.espertech.esper.client.EventBean;
import com.espertech.esper.client.UpdateListener;
import com.sellefen.easiergov.client.impl.soap.DataManagerClientImplSOAP;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.seacloud.client.SeaCloudClientSOAP;
import com.sellefen.wsstar.basenotification.datatypes.api.abstraction.Notify;
import com.sellefen.wsstar.wsnb.services.impl.util.WSNHelper;
import com.sellefen.wsstar.wsnb.services.impl.util.Wsnb4ServUtils;

import engine.cep.admin.api.Action;
import engine.cep.admin.api.Namespace;

import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Publishes the events that a statement derives. For each row that the statement matches and
 * each action, the output event is built from the action's field entries: an entry whose value
 * is "$stream/path" takes the text at that path in the row's event of that stream, and puts it at
 * the place its key "$output/path" names under the output event's root, the action's name. The
 * event goes out as a WS-N Notify on each of the action's topics to each publish destination.
 */
public class EventListener implements UpdateListener {

    private String seaCloudEndpoint;
    private String cepAddress;
    private List<Action> actions;
    private NamespaceContext namespaces;

    public EventListener(String seaCloudEndpoint, String cepAddress, List<Action> actions,
            final List<Namespace> namespaceOfEventTypes, DataManagerClientImplSOAP easierGovClient) {
        this.seaCloudEndpoint = seaCloudEndpoint;
        this.cepAddress = cepAddress;
        this.actions = actions;
        this.namespaces = new NamespaceContext() {
            public String getNamespaceURI(String prefix) {
                for (Namespace ns : namespaceOfEventTypes) {
                    if (ns.getPrefix().equals(prefix)) {
                        return ns.getNamespace();
                    }
                }
                return XMLConstants.NULL_NS_URI;
            }

            public String getPrefix(String namespaceURI) {
                throw new UnsupportedOperationException();
            }

            public Iterator<String> getPrefixes(String namespaceURI) {
                throw new UnsupportedOperationException();
            }
        };
    }

    public void update(EventBean[] newEvents, EventBean[] oldEvents) {
        for (EventBean row : newEvents) {
            for (Action action : actions) {
                try {
                    publish(action, createEvent(action, row));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Document createEvent(Action action, EventBean row) throws Exception {
        Document event = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().newDocument();
        Element root = event.createElementNS(action.getName().getNamespaceURI(), action.getName().getLocalPart());
        event.appendChild(root);
        XPath xpath = XPathFactory.newInstance().newXPath();
        xpath.setNamespaceContext(namespaces);
        for (Action.Fields.Entry field : action.getFields().getEntry()) {
            String value = field.getValue();
            int slash = value.indexOf('/');
            String text = xpath.evaluate(value.substring(slash + 1), row.get(value.substring(1, slash)));

            Element place = root;
            String key = field.getKey();
            for (String step : key.substring(key.indexOf('/') + 1).split("/")) {
                place = child(place, step);
            }
            place.setTextContent(text);
        }
        return event;
    }

    /**
     * The child element of that prefixed name, made when an earlier entry hasn't made it.
     */
    private Element child(Element parent, String step) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (step.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        String prefix = step.contains(":") ? step.substring(0, step.indexOf(':')) : XMLConstants.DEFAULT_NS_PREFIX;
        return (Element) parent.appendChild(
                parent.getOwnerDocument().createElementNS(namespaces.getNamespaceURI(prefix), step));
    }

    private void publish(Action action, Document event) throws Exception {
        for (QName topic : action.getTopic()) {
            Notify notify = WSNHelper.createNotification(seaCloudEndpoint, cepAddress, topic, event);
            Document message = Wsnb4ServUtils.getWsnbWriter().writeNotifyAsDOM(notify);
            for (String destination : action.getPublishDestination()) {
                new SeaCloudClientSOAP(destination).notify(message);
            }
        }
    }
}
