/*
 * Stand-in for the public NTP servers the app asks (time.google.com, time.apple.com; not part of
 * the app): a small SNTP server (RFC 4330) on UDP port 123 of their address in the stand-ins' net.
 * Each client request (mode 3) gets a server reply (mode 4, stratum 1) with this machine's own
 * clock as the receive and transmit time and the request's transmit time as the originate time.
 * While it is told not to answer (a time server out of reach), requests are dropped.
 */
package renbevio.stubs.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

final class TimeServer {

    /** Seconds from the NTP era (1900) to the Unix epoch (1970). */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private volatile boolean answering = true;

    TimeServer(String ip) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ip), 123));
        Thread t = new Thread(this::serve, "stub-time-server");
        t.setDaemon(true);
        t.start();
    }

    void answering(boolean answering) {
        this.answering = answering;
    }

    void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis();
                if (!answering || request.getLength() < 48 || (buffer[0] & 7) != 3) {
                    continue;
                }
                ByteBuffer reply = ByteBuffer.allocate(48);
                int version = (buffer[0] >> 3) & 7;
                reply.put((byte) (version << 3 | 4));       // no leap warning, client's version, server mode
                reply.put((byte) 1);                        // stratum 1: its own reference clock
                reply.put(buffer[2]);                       // the client's poll interval
                reply.put((byte) -20);                      // precision about 1 microsecond
                reply.putInt(0);                            // root delay
                reply.putInt(0);                            // root dispersion
                reply.put("LOCL".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
                putTime(reply, received);                   // reference time
                reply.put(buffer, 40, 8);                   // originate = the request's transmit time
                putTime(reply, received);
                putTime(reply, System.currentTimeMillis());
                socket.send(new DatagramPacket(reply.array(), 48, request.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("Stand-in time server: " + e);
                }
            }
        }
    }

    /** An NTP timestamp: seconds since 1900, then the fraction of a second in 1/2^32 units. */
    private static void putTime(ByteBuffer to, long millis) {
        to.putInt((int) (millis / 1000 + SECONDS_1900_TO_1970));
        to.putInt((int) ((millis % 1000) * 0x100000000L / 1000));
    }
}
