/*
 * Stand-in for the DDPush client's Message (org.ddpush.im.v1.client.appuser.Message, under the
 * obfuscated name the app uses): one datagram from the push relay, [1 B version][1 B app id]
 * [1 B command][2 B content length][content]. d() gives the whole datagram, a() the content's
 * length.
 */
package org.a.a.a.a.a;

public class a_2 {
    private final byte[] data;

    public a_2(byte[] data) {
        this.data = data;
    }

    /** The datagram, header included. */
    public byte[] d() {
        return data;
    }

    /** The content length of the header. */
    public int a() {
        return ((data[3] & 0xff) << 8) | (data[4] & 0xff);
    }

    int command() {
        return data[2] & 0xff;
    }
}
