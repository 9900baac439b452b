/*
 * A client-telemetry API built on f_2. API holds the descriptor named "ClientTelemetry.API", and
 * requestTelemetry wraps a restriction in a task and passes it with d_2.a to the inherited b.
 */
package app.telemetry;

import a8.d_2;
import android.content.Context;
import b3.l_2;
import f4.d2_2;
import i8.h;
import m9.a_2;
import o7.b_2;
import o7.e_2;
import o7.f_2;
import q7.j_2;

public final class TelemetryApi extends f_2 {
  public static final l_2 API = new l_2("ClientTelemetry.API",
          new g8.b_2(2),
          new a9.b_2(16));

  public final h requestTelemetry(j_2 restriction) {
    k.l_2 task = new k.l_2(14, false);
    task.n = new a_2(13, restriction);

    return b(2, new d2_2(task, new n7.c_2[]{d_2.a}, false, 0));
  }

  public TelemetryApi(Context context, l_2 api, b_2 settings, e_2 cameraInfo) {
    super(context, api, settings, cameraInfo);
  }
}
