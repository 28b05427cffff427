// Stand-in for Google Mobile Ads' Unity Ads mediation adapter: present, it lets the mediation
// layer own Unity Ads.
package com.google.ads.mediation.unity;

public class UnityAdapter {
}
