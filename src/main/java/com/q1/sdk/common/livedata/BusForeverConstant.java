package com.q1.sdk.common.livedata;

/**
 * Keys of the LiveDataBus channels that live as long as the process.
 */
public interface BusForeverConstant {

    interface CMP {
        /**
         * The consent (UMP/DMA) data once the consent flow has ended.
         */
        String DATA = "bus_forever_cmp_data";
    }

    interface PUSH {
        /**
         * The push token once it is known.
         */
        String PUSH_TOKEN = "bus_forever_push_token";
    }
}
