/*
 * Mutable holder bundling a TencentLocation with a message and integer code.
 */
package com.telretra.data;

import com.tencent.map.geolocation.TencentLocation;

public class LocationResult {
    public TencentLocation location;

    public String message;

    public int errorCode;
}
