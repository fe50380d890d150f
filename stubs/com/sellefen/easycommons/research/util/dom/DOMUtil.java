// Stand-in for the easycommons DOM helper: a namespace-aware DocumentBuilderFactory.
package com.sellefen.easycommons.research.util.dom;

import javax.xml.parsers.DocumentBuilderFactory;

public final class DOMUtil {

    private static final DOMUtil INSTANCE = new DOMUtil();

    private final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    private DOMUtil() {
        factory.setNamespaceAware(true);
    }

    public static DOMUtil getInstance() {
        return INSTANCE;
    }

    public DocumentBuilderFactory getDocumentBuilderFactory() {
        return factory;
    }
}
