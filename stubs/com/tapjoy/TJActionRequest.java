// Stand-in for the Tapjoy ad network SDK (com.tapjoy), which can't be had here.
// A purchase or reward request that content makes; the stand-in makes none.
package com.tapjoy;

public interface TJActionRequest {
}
