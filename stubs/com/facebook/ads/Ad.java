/*
 * Stand-in for Facebook Audience Network, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, with onError.
 */
package com.facebook.ads;

public interface Ad {
}
