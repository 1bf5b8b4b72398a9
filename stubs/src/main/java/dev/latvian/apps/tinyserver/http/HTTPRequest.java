// Stand-in for TinyServer's HTTPRequest: one request to the server.
package dev.latvian.apps.tinyserver.http;

public class HTTPRequest {
}
