// Stand-in for the Tapjoy ad network SDK (com.tapjoy), which can't be had here.
package com.tapjoy;

public enum TJStatus {
    FALSE,
    TRUE,
    UNKNOWN
}
