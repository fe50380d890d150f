// Stand-in for the governance data API: the request for the schema of an element.
package com.petalslink.data_api._1;

import javax.xml.namespace.QName;

public class GetElement {

    private QName idElement;

    public QName getIdElement() {
        return idElement;
    }

    public void setIdElement(QName idElement) {
        this.idElement = idElement;
    }
}
