package com.melsario.kingdom.gateway;

/**
 * Injected into the offline presenter but never called; it has no endpoints.
 */
public interface StreamingGateway {
}
