package androidx.profileinstaller;

public class DeviceProfileWriter {
   private final ProfileInstaller.DiagnosticsCallback callback;

   public DeviceProfileWriter(ProfileInstaller.DiagnosticsCallback callback) {
      this.callback = callback;
   }

   static void a(DeviceProfileWriter writer, int code, Object data) {
      writer.callback.onResultReceived(code, data);
   }
}
