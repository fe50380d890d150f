// Stand-in for the governance data API: the xs:schema that declares the element asked for, if any.
package com.petalslink.data_api._1;

import javax.xml.bind.annotation.XmlAnyElement;

public class GetElementResponse {

    @XmlAnyElement
    private Object any;

    public Object getAny() {
        return any;
    }

    public void setAny(Object any) {
        this.any = any;
    }
}
