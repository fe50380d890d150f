// Stand-in for the WS-BaseNotification utilities: writes Notify and Subscribe messages as DOM documents.
package com.sellefen.wsstar.wsnb.services.impl.util;

import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.wsstar.basenotification.datatypes.api.abstraction.Notify;
import com.sellefen.wsstar.basenotification.datatypes.api.abstraction.Subscribe;
import com.sellefen.wsstar.basenotification.datatypes.api.utils.WsnbException;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class Wsnb4ServUtils {

    private static final WsnbWriter WRITER = new WsnbWriter();

    private Wsnb4ServUtils() {
    }

    public static WsnbWriter getWsnbWriter() {
        return WRITER;
    }

    public static final class WsnbWriter {

        public Document writeNotifyAsDOM(Notify notify) throws WsnbException {
            return write(notify.getContent());
        }

        public Document writeSubscribeAsDOM(Subscribe subscribe) throws WsnbException {
            return write(subscribe.getContent());
        }

        private Document write(Object content) throws WsnbException {
            try {
                return SOAJAXBContext.getInstance().unmarshallAnyElement(content);
            } catch (JAXBException | ParserConfigurationException e) {
                throw new WsnbException(e);
            }
        }
    }
}
