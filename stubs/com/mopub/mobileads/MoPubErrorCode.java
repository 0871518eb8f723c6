/* Stand-in for the MoPub SDK's error codes (see com.mopub.common.MoPub): none, as the stand-in never fails a load. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
