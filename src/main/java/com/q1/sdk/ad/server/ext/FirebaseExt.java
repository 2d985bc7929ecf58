/*
 * Declares one Firebase-specific call that passes a DMA value.
 */
package com.q1.sdk.ad.server.ext;

import com.q1.sdk.cmp.server.data.UmpDma;

/**
 * Firebase-only ad calls.
 */
public interface FirebaseExt {

    void sendDmaToFirebaseSdk(UmpDma dma);
}
