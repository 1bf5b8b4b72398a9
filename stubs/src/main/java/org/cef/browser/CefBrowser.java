// Stand-in for JCEF's CefBrowser: the browser type MCEF's paint callback names.
package org.cef.browser;

public interface CefBrowser {
}
