// Stand-in for the governance data API: the request that publishes the XSD at a URL.
package com.petalslink.data_api._1;

public class PublishSchema {

    private String xsdUrl;

    public String getXsdUrl() {
        return xsdUrl;
    }

    public void setXsdUrl(String xsdUrl) {
        this.xsdUrl = xsdUrl;
    }
}
