// Stand-in for KubeJS's KJSHTTPServer: its local web server.
package dev.latvian.mods.kubejs.web;

import dev.latvian.apps.tinyserver.HTTPServer;
import dev.latvian.apps.tinyserver.http.HTTPRequest;

public class KJSHTTPServer extends HTTPServer<HTTPRequest> {
    public KJSHTTPServer() {
        super(HTTPRequest::new);
    }
}
