/*
 * Wraps a diagnostics callback so that sendResult can pass a result code and its data to that
 * callback's onResultReceived.
 */
package androidx.profileinstaller;

public class DeviceProfileWriter {
   private final ProfileInstaller.DiagnosticsCallback callback;

   public DeviceProfileWriter(ProfileInstaller.DiagnosticsCallback callback) {
      this.callback = callback;
   }

   static void sendResult(DeviceProfileWriter writer, int code, Object data) {
      writer.callback.onResultReceived(code, data);
   }
}
