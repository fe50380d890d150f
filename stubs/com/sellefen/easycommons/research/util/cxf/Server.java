// Stand-in for the easycommons CXF helper: a SOAP endpoint that can be started and stopped.
package com.sellefen.easycommons.research.util.cxf;

public class Server {

    private final org.apache.cxf.endpoint.Server server;

    Server(org.apache.cxf.endpoint.Server server) {
        this.server = server;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }
}
