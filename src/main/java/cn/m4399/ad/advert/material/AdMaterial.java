/*
 * Immutable record of the channel a piece of material was made for; the tests expect a request for
 * another channel to be refused.
 */
package cn.m4399.ad.advert.material;

/**
 * What the ad server gives for one ad, tagged with the channel it was made for.
 */
public class AdMaterial {
    private final String channel;

    public AdMaterial(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
