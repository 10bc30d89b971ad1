package connection;

import java.io.IOException;

import ui.a0_2;
import ui.c0_2;
import ui.u_2;
import ui.x_2;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements u_2 {

    public ConnectInterceptor(x_2 client) {
    }

    /**
     * Finds a connection and builds a codec on it. Then stores the new Exchange on the transmitter
     * and passes the request down the chain with it.
     */
    @Override
    public c0_2 a(u_2.a_2 chain) throws IOException {
        yi.f_2 realChain = (yi.f_2) chain;
        a0_2 request = realChain.e;
        h_2 transmitter = realChain.b;

        // Requests other than GET ask for extensive health checks.
        boolean doExtensiveHealthChecks = !request.b.equals("GET");

        // Only one exchange may be open on a transmitter at a time.
        synchronized (transmitter.b) {
            if (transmitter.o) {
                throw new IllegalStateException("released");
            }
            if (transmitter.j != null) {
                throw new IllegalStateException("cannot make a new request because the previous response is still open: please call response.close()");
            }
        }
        c_2 finder = transmitter.h;
        x_2 client = transmitter.a;
        yi.c_2 codec;
        try {
            codec = finder.b(realChain.g, realChain.h, realChain.i, client.K, client.F, doExtensiveHealthChecks)
                    .h(client, chain);
        } catch (f_2 e) {
            finder.e();
            throw e;
        } catch (IOException e) {
            finder.e();
            throw new f_2(e);
        }
        Exchange exchange = new Exchange(transmitter, transmitter.c, transmitter.d, transmitter.h, codec);
        // Set under the same lock as the checks above.
        synchronized (transmitter.b) {
            transmitter.j = exchange;
            transmitter.k = false;
            transmitter.l = false;
        }

        return realChain.b(request, transmitter, exchange);
    }
}
