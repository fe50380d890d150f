// Stand-in for the WS-BaseNotification abstraction of a Notify message: it holds the wsnt:Notify binding.
package com.sellefen.wsstar.basenotification.datatypes.api.abstraction;

import easybox.org.oasis_open.docs.wsn.b_2.EJaxbNotify;

public class Notify {

    private final EJaxbNotify content;

    public Notify(EJaxbNotify content) {
        this.content = content;
    }

    public EJaxbNotify getContent() {
        return content;
    }
}
