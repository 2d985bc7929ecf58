/*
 * Gives a device's UUID and IMEI and tells whether it is an emulator.
 */
package com.q1.sdk.common.utils.deivice;

import java.util.UUID;

/**
 * Device identity.
 */
public interface DeviceManager {
    UUID getDeviceUuid();

    String getImei();

    boolean isEmulator();
}
