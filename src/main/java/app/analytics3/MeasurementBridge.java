/*
 * Adapts the MeasurementApi interface onto one wrapped zzfb instance. Every override passes its
 * arguments unchanged to a single delegate method and returns that method's result as is, with no
 * checks, caching or conversion in between. The bridge keeps no state beyond the delegate, so null
 * handling, threading and failures are all left to the delegate.
 */
package app.analytics3;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;

import core.MeasurementApi;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements MeasurementApi {
    /**
     * Set once in the constructor and never replaced; because it is public, callers can also reach
     * the delegate directly and skip this bridge.
     */
    public final zzfb delegate;

    /**
     * The delegate is stored without a null check, so a null only shows up as a
     * NullPointerException on the first forwarded call.
     */
    public MeasurementBridge(zzfb delegate) {
        this.delegate = delegate;
    }

    @Override // core.MeasurementApi
    public final void setConditionalUserProperty(Bundle bundle) {
        this.delegate.zzl(bundle);
    }

    @Override // core.MeasurementApi
    public final void removeConditionalUserProperty(String name) {
        this.delegate.zzv(name);
    }

    @Override // core.MeasurementApi
    public final void logEvent(String origin, String name, Bundle params) {
        this.delegate.zzi(origin, name, params);
    }

    @Override // core.MeasurementApi
    public final void clearConditionalUserProperty(String name) {
        this.delegate.zzu(name);
    }

    @Override // core.MeasurementApi
    public final void setUserProperty(String origin, String name, Bundle params) {
        this.delegate.zzm(origin, name, params);
    }

    @Override // core.MeasurementApi
    public final List getConditionalUserProperties(String name, String prefix) {
        return this.delegate.zzn(name, prefix);
    }

    @Override // core.MeasurementApi
    public final int getMaxUserProperties(String origin) {
        return this.delegate.zzF(origin);
    }

    @Override // core.MeasurementApi
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return this.delegate.zzC(origin, name, includeInternal);
    }

    @Override // core.MeasurementApi
    public final String getAppInstanceId() {
        return this.delegate.zzA();
    }

    @Override // core.MeasurementApi
    public final String getCurrentScreenName() {
        return this.delegate.zzB();
    }

    @Override // core.MeasurementApi
    public final String getCurrentScreenClass() {
        return this.delegate.zzy();
    }

    @Override // core.MeasurementApi
    public final String getGmpAppId() {
        return this.delegate.zzx();
    }

    @Override // core.MeasurementApi
    public final long getLastEventTime() {
        return this.delegate.zzz();
    }
}
