/*
 * Defines a callback with separate result and diagnostic methods, and two static helpers that hand
 * a code and its data to the matching method.
 */
package androidx.profileinstaller;

public class ProfileInstaller {
   public interface DiagnosticsCallback {
      void onResultReceived(int code, Object data);

      void onDiagnosticReceived(int code, Object data);
   }

   static void sendResult(DiagnosticsCallback callback, int code, Object data) {
      callback.onResultReceived(code, data);
   }

   static void sendDiagnostic(DiagnosticsCallback callback, int code, Object data) {
      callback.onDiagnosticReceived(code, data);
   }
}
