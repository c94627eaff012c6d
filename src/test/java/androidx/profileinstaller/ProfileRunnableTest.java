/*
 * Checks how ProfileRunnable routes calls. The callback records each call as a string, and
 * comparing the full list checks both which method was reached and the order of the calls.
 */
package androidx.profileinstaller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ProfileRunnableTest {
    private final List<String> calls = new ArrayList<>();
    private final ProfileInstaller.DiagnosticsCallback callback = new ProfileInstaller.DiagnosticsCallback() {
        public void onResultReceived(int code, Object data) {
            calls.add("result " + code + " " + data);
        }

        public void onDiagnosticReceived(int code, Object data) {
            calls.add("diagnostic " + code + " " + data);
        }
    };

    @Test
    public void eachKindReachesItsCallback() {
        new ProfileRunnable(callback, 3, 0, "a").run();
        new ProfileRunnable(callback, 4, 1, "b").run();
        new ProfileRunnable(new DeviceProfileWriter(callback), 5, 7, "c").run();
        // The expectations send third argument 0 to results and 1 to diagnostics, while a
        // DeviceProfileWriter target gets a result even with 7.
        assertEquals(List.of("result 3 a", "diagnostic 4 b", "result 5 c"), calls);
    }
}
