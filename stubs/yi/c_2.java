// Stand-in: the exchange codec interface of OkHttp 3.14 under the name the library copies
// connection/ConnectInterceptor.java and connection/Exchange.java use.
package yi;

import java.io.IOException;

import connection.d_2;
import fj.b0_2;
import ui.a0_2;
import ui.c0_2;

/** Encodes HTTP requests and decodes HTTP responses on one connection. */
public interface c_2 {

    /** Returns a sink that the request body of [request] is written to. */
    b0_2 e(a0_2 request, long contentLength) throws IOException;

    /** Reads the response headers; null when [expectContinue] is set and the server sent "100 Continue". */
    c0_2.a_2 g(boolean expectContinue) throws IOException;

    /** The connection that carries this codec. */
    d_2 h();
}
