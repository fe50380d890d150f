// Stand-in for the governance server's configuration: its host and ports (the second port is not used here).
package com.petalslink.easiergov.config;

public class ConfigurationImpl {

    private final String host;
    private final int port;

    public ConfigurationImpl(String host, int port, int port2) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
