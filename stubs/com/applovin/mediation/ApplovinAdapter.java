// Stand-in for Google Mobile Ads' AppLovin mediation adapter: present, it lets the mediation
// layer own AppLovin.
package com.applovin.mediation;

public class ApplovinAdapter {
}
