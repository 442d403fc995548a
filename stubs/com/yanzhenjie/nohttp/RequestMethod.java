// Stand-in for NoHttp's RequestMethod: the HTTP methods a request can use.
package com.yanzhenjie.nohttp;

/**
 * Only POST here; NoHttp's RequestMethod also has GET and others.
 */
public enum RequestMethod {
	POST
}
