// Stand-in for the easycommons JAXB helper: reads DOM documents into JAXB objects and writes them back.
package com.sellefen.easycommons.research.util.jaxb;

import com.sellefen.easycommons.research.util.dom.DOMUtil;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class SOAJAXBContext {

    private static final SOAJAXBContext INSTANCE = new SOAJAXBContext();

    private SOAJAXBContext() {
    }

    public static SOAJAXBContext getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the document into an object of the JAXB class.
     */
    public <T> T marshallAnyType(Document document, Class<T> type) throws JAXBException {
        return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(document, type).getValue();
    }

    /**
     * Writes the JAXB object out as a new document.
     */
    public Document unmarshallAnyElement(Object element) throws JAXBException, ParserConfigurationException {
        Document document = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().newDocument();
        JAXBContext.newInstance(element.getClass()).createMarshaller().marshal(element, document);
        return document;
    }
}
