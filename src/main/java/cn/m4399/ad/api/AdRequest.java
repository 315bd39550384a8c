/*
 * Immutable request for an ad unit that carries only the channel it asks for; the tests build one
 * per load.
 */
package cn.m4399.ad.api;

/**
 * What is asked of the ad server for a unit. A null channel accepts material of any channel.
 */
public class AdRequest {
    private final String channel;

    public AdRequest(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
