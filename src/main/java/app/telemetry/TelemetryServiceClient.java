/*
 * A binding client for the IClientTelemetryService interface. r and s return the descriptor and
 * start-action strings, n turns a binder into a TelemetryServiceProxy, and p builds the extras
 * bundle from clientOptions.
 */
package app.telemetry;

import app.camera.v_2;

import a8.d_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.a_2;

import p7.j_2;

import q7.k_2;

public final class TelemetryServiceClient extends a_2 {
  public final k_2 clientOptions;

  public TelemetryServiceClient(Context context, Looper looper, v_2 clientSettings, k_2 clientOptions, j_2 connectionCallbacks, j_2 connectionFailedListener) {
    super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
    this.clientOptions = clientOptions;
  }

  @Override
  public final int e() {
    return 203400000;
  }

  @Override
  public final IInterface n(IBinder iBinder) {
    // A null binder yields null. A local interface that is already a TelemetryServiceProxy is
    // reused, and anything else, including no local interface, is wrapped in a new proxy with the
    // same descriptor.
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
    return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
  }

  @Override
  public final n7.c_2[] o() {
    return d_2.b;
  }

  @Override
  public final Bundle p() {
    k_2 options = this.clientOptions;
    // getClass() makes a null clientOptions throw NullPointerException here. The bundle gets an
    // "api" key only when options.b is non-null; otherwise it stays empty.
    options.getClass();
    Bundle bundle = new Bundle();
    String str = options.b;
    if (str != null) {
      bundle.putString("api", str);
    }
    return bundle;
  }

  @Override
  public final String r() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  public final String s() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  public final boolean t() {
    return true;
  }
}
