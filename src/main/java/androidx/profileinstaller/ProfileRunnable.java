package androidx.profileinstaller;

public final class ProfileRunnable implements Runnable {
   public final int code;
   public final Object target;
   public final int kind;
   public final Object arg;

   public ProfileRunnable(Object target, int code, int kind, Object arg) {
      this.kind = kind;
      this.target = target;
      this.code = code;
      this.arg = arg;
   }

   /**
    * When an object implementing interface <code>Runnable</code> is used
    * to create a thread, starting the thread causes the object's
    * <code>run</code> method to be called in that separately executing
    * thread.
    * <p>
    * The general contract of the method <code>run</code> is that it may
    * take any action whatsoever.
    *
    * @see Thread#run()
    */
   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ProfileInstaller.sendResult((ProfileInstaller.DiagnosticsCallback)this.target, this.code, this.arg);
            break;
         case 1:
            ProfileInstaller.sendDiagnostic((ProfileInstaller.DiagnosticsCallback)this.target, this.code, this.arg);
            break;
         default:
            DeviceProfileWriter.sendResult((DeviceProfileWriter)this.target, this.code, this.arg);
            break;
      }

   }
}
