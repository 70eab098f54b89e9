package com.u8.sdk;

/**
 * Result of the channel's initialization.
 */
public class InitResult {
}
