/* Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it loads no ad. */
package com.facebook.ads;

public interface Ad {
}
