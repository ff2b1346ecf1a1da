/*
 * Plain holder that pairs an IpEntry host with a RateUrlItem.
 */
package app.media.source;

import com.dalrario.kwik.model.RateUrlItem;

import app.dns.IpEntry;

public class PlaySource {
    public IpEntry host;
    public RateUrlItem rateUrlItem;
}
