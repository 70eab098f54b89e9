/* Stand-in for Fabric's kit type (an analytics service, not rebuilt here). */
package io.fabric.sdk.android;

public abstract class Kit {
}
