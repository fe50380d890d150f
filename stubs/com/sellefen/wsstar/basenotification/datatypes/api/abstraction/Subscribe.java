// Stand-in for the WS-BaseNotification abstraction of a Subscribe message: it holds the wsnt:Subscribe binding.
package com.sellefen.wsstar.basenotification.datatypes.api.abstraction;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbSubscribe;

public class Subscribe {

    private final EJaxbSubscribe content;

    public Subscribe(EJaxbSubscribe content) {
        this.content = content;
    }

    public EJaxbSubscribe getContent() {
        return content;
    }
}
