package connection;

import aj.u_2;

import fj.b0_2;
import fj.d0_2;
import fj.l_2;
import fj.m_2;

import java.io.IOException;
import java.net.ProtocolException;

import javax.annotation.Nullable;

import ui.a0_2;
import ui.c0_2;
import ui.p_2;

/**
 * Transmits a single HTTP request and response pair, tying the codec that writes and reads them
 * to the transmitter that owns the exchange.
 */
public final class Exchange {

    public final h_2 transmitter;
    public final ui.e_2 call;
    public final p_2 eventListener;
    /** Finds the connection and determines the codec to use. */
    public final c_2 finder;
    /** Transmits requests and reads responses. */
    public final yi.c_2 codec;

    public boolean duplex;

    public Exchange(h_2 transmitter,
                    ui.e_2 call,
                    p_2 eventListener,
                    c_2 finder,
                    yi.c_2 codec) {

        this.transmitter = transmitter;
        this.call = call;
        this.eventListener = eventListener;
        this.finder = finder;
        this.codec = codec;
    }

    /**
     * Returns a sink to write the request body into.
     */
    public b0_2 createRequestBody(a0_2 request, boolean duplex) throws IOException {
        this.duplex = duplex;
        long contentLength = request.d.contentLength();
        b0_2 rawRequestBody = codec.e(request, contentLength);
        // The sink treats a length of -1 as unknown and skips its byte-count checks.
        return new RequestBodySink(rawRequestBody, contentLength);
    }

    /**
     * Reads the response headers from the codec; the returned builder may be null.
     */
    public @Nullable c0_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            c0_2.a_2 result = codec.g(expectContinue);
            if (result != null) {
                // Ties the builder to this exchange.
                result.m = this;
            }
            return result;
        } catch (IOException e) {
            trackFailure(e);
            throw e;
        }
    }

    /**
     * Records an I/O failure on the connection under its lock. Depending on the error, it sets
     * connection.k and adds to connection.l.
     */
    public void trackFailure(IOException e) {
        // Runs before the lock and before the error type is examined, so it happens for every
        // failure, including cancellations.
        finder.e();

        d_2 connection = codec.h();
        synchronized (connection.b) {
            if (e instanceof u_2) {
                aj.b_2 errorCode = ((u_2) e).l;
                if (errorCode == aj.b_2.REFUSED_STREAM) {
                    // A refused stream is tolerated once on the same connection.
                    connection.n++;
                    // Example: the first refused stream leaves n at 1 with nothing else changed.
                    // The second raises n to 2, sets k and adds one to l.
                    if (connection.n > 1) {
                        connection.k = true;
                        connection.l++;
                    }
                } else if (errorCode != aj.b_2.CANCEL) {
                    // Keep the connection if it was just a cancellation.
                    connection.k = true;
                    connection.l++;
                }
            } else if (!connection.g() || e instanceof aj.a_2) {
                connection.k = true;

                if (connection.m == 0) {
                    connection.b.a(connection.c, e);
                    connection.l++;
                }
            }
        }
    }

    public d_2 connection() {
        return codec.h();
    }

    /**
     * Reports that a body of this exchange has finished.
     *
     * @param bytesRead      the number of bytes transferred.
     * @param responseDone   true if the response body is complete.
     * @param requestDone    true if the request body is complete.
     * @param e              the exception that ended the body, or null.
     */
    public @Nullable IOException complete(long bytesRead, boolean responseDone, boolean requestDone,
                                          @Nullable IOException e) {
        // The failure is tracked before transmitter.d runs, so the connection is already marked
        // when the transmitter is told.
        if (e != null) {
            trackFailure(e);
        }

        return transmitter.d(this, requestDone, responseDone, e);
    }

    /**
     * Counts bytes read from the response body and rejects any beyond expectedLength, where -1
     * means unknown. Completes the exchange once: at end of stream, at the exact length, on
     * failure or on close.
     */
    public final class ResponseBodySource extends m_2 {
        public final long expectedLength;

        public boolean completed;
        public long totalBytesRead;
        public boolean closed;

        public ResponseBodySource(d0_2 delegate, long expectedLength) {
            super(delegate);

            this.expectedLength = expectedLength;

            // A zero-length body completes right away, so the exchange completes even if the body
            // is never read.
            if (expectedLength == 0) bodyComplete(null);
        }

        /**
         * Completes the enclosing exchange the first time it is called.
         *
         * @param e the exception that ends the body, or null if the body completed normally.
         */
        @Nullable
        public IOException bodyComplete(@Nullable IOException e) {
            // Later calls pass e through unchanged without reporting to the exchange again.
            if (completed) return e;
            completed = true;
            return complete(totalBytesRead, true, false, e);
        }

        @Override
        public void close() throws IOException {
            // A second close does nothing.
            if (closed) return;
            closed = true;
            try {
                // The delegate closes before completion, so a failure while closing becomes the
                // exception the body completes with.
                super.close();
                bodyComplete(null);
            } catch (IOException e) {
                throw bodyComplete(e);
            }
        }

        @Override
        public long read(fj.g_2 sink, long byteCount) throws IOException {
            if (closed) throw new IllegalStateException("closed");

            try {
                long bytesRead = delegate().read(sink, byteCount);

                if (bytesRead == -1L) {
                    bodyComplete(null);
                    return -1L;
                }

                long newTotalBytesRead = totalBytesRead + bytesRead;
                // Example: with expectedLength 100 and 80 bytes already read, a read of 30 gives
                // 110 and fails.
                if (expectedLength != -1L && newTotalBytesRead > expectedLength) {
                    throw new ProtocolException("expected " + expectedLength + " bytes but received " + newTotalBytesRead);
                }

                totalBytesRead = newTotalBytesRead;
                // Reaching the exact length completes the body without waiting for the
                // end-of-stream read that returns -1.
                if (newTotalBytesRead == expectedLength) bodyComplete(null);

                return bytesRead;
            } catch (IOException e) {
                throw bodyComplete(e);
            }
        }
    }

    /**
     * Checks every write of the request body against expectedLength, where -1 means unknown.
     * Completes the exchange once, on close or on failure.
     */
    public final class RequestBodySink extends l_2 {
        public long bytesWritten;
        public boolean completed;
        public long expectedLength;
        public boolean closed;

        public RequestBodySink(b0_2 delegate, long expectedLength) {
            super(delegate);
            this.expectedLength = expectedLength;
        }

        @Override
        public void Y(fj.g_2 source, long byteCount) throws IOException {
            if (closed) throw new IllegalStateException("closed");
            // Checked before writing, so an oversized write sends none of its bytes. Example: with
            // expectedLength 10 and 8 written, a write of 5 gives 13 and is refused.
            if (expectedLength != -1L && bytesWritten + byteCount > expectedLength) {
                throw new ProtocolException("expected " + expectedLength
                        + " bytes but received " + (bytesWritten + byteCount));
            }

            try {
                super.Y(source, byteCount);
                // Counted only after the delegate accepts the write, so a failed write does not
                // add to the count.
                this.bytesWritten += byteCount;
            } catch (IOException e) {
                throw bodyComplete(e);
            }
        }

        @Override
        public void flush() throws IOException {
            try {
                super.flush();
            } catch (IOException e) {
                throw bodyComplete(e);
            }
        }

        @Override
        public void close() throws IOException {
            if (closed) return;
            closed = true;
            // Closing after fewer bytes than declared fails. A length of -1 skips this check.
            if (expectedLength != -1L && bytesWritten != expectedLength) {
                throw new ProtocolException("unexpected end of stream");
            }
            try {
                l.close();
                bodyComplete(null);
            } catch (IOException e) {
                throw bodyComplete(e);
            }
        }

        /**
         * Completes the enclosing exchange the first time it is called.
         *
         * @param e the exception that ends the body, or null if the body completed normally.
         */
        @Nullable
        public final IOException bodyComplete(@Nullable IOException e) {
            // Later calls pass e through unchanged without reporting to the exchange again.
            if (completed) return e;
            completed = true;

            return complete(bytesWritten, false, true, e);
        }
    }
}
